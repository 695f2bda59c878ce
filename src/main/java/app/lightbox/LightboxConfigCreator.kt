/*
 * Rebuilds a LightboxConfig by reading the parcel in the order writeToParcel wrote it: variant,
 * orientation, content count and names, then theme.
 */
package app.lightbox

import android.os.Parcel
import android.os.Parcelable
import com.google.android.libraries.places.internal.tb_2
import com.google.android.libraries.places.internal.wb_2
import com.google.android.libraries.places.internal.yb_2

/**
 * Creates [LightboxConfig] instances from a [Parcel]
 */
class LightboxConfigCreator : Parcelable.Creator<LightboxConfig> {
    override fun createFromParcel(parcel: Parcel): LightboxConfig {
        // A null string throws at the non-null assertion, and an unknown name throws in valueOf.
        val variant = yb_2.valueOf(parcel.readString()!!)
        val orientation = wb_2.valueOf(parcel.readString()!!)

        val contentSize = parcel.readInt()
        // The count read just before sets how many names are read.
        val content = List(contentSize) { tb_2.valueOf(parcel.readString()!!) }

        val theme = parcel.readInt()

        return LightboxConfig(variant, orientation, content, theme)
    }

    override fun newArray(size: Int): Array<LightboxConfig?> = arrayOfNulls(size)
}
