package res2

import android.content.Intent
import android.os.Parcelable
import androidx.core.content.IntentCompat
import java.io.Serializable

/** The Serializable extra under [key], read in the form each Android version supports. */
inline fun <reified T : Serializable> Intent.serializableCompat(key: String): T? =
    IntentCompat.getSerializableExtra(this, key, T::class.java)

/** The Parcelable extra under [key], read in the form each Android version supports. */
inline fun <reified T : Parcelable> Intent.parcelableCompat(key: String): T? =
    IntentCompat.getParcelableExtra(this, key, T::class.java)
