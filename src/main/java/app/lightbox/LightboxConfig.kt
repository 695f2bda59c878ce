/*
 * Holds a lightbox's variant, orientation, content list and theme, and turns them into logged
 * events and a parcel. Each public log method sends a fixed action code through sendLightboxEvent.
 * That method builds a fresh customization from the four fields, sets event type 12 and the
 * action, and hands the built result to the listener. writeToParcel writes the fields in an order
 * that LightboxConfigCreator must read back exactly.
 */
package app.lightbox

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.android.libraries.places.internal.k01
import com.google.android.libraries.places.internal.pz0
import com.google.android.libraries.places.internal.qb_2
import com.google.android.libraries.places.internal.tb_2
import com.google.android.libraries.places.internal.wb_2
import com.google.android.libraries.places.internal.yb_2
import com.google.android.libraries.places.internal.zb_2

/**
 * Lightbox Config
 */
class LightboxConfig(
    private val variant: yb_2,
    private val orientation: wb_2,
    private val content: List<tb_2>,
    private val theme: Int
) : Parcelable {

    /**
     * While this is null, dispatchEvent drops every event.
     */
    private var listener: k01? = null

    /**
     * A new customization is built on each call, so nothing carries over between events; the extra
     * code is set only when non-null, and only logItemSelected passes one.
     */
    private fun sendLightboxEvent(context: Context, action: Int, networkError: Int? = null) {
        val customization = buildCustomization(context)
        setEventType2(customization, 12)
        customization.H(action)

        networkError?.let {
            customization.C(it)
        }

        dispatchEvent(customization)
    }

    /**
     * Returns the object it was given so calls can be chained.
     */
    private fun setEventType2(customization: qb_2, value: Int): qb_2 {
        customization.E(value)
        return customization
    }

    private fun buildCustomization(context: Context): qb_2 {
        return zb_2.K().apply {
            z(this@LightboxConfig.variant)
            A(this@LightboxConfig.orientation)
            B(content)
            D(pz0.a(context, theme))
        }
    }

    private fun dispatchEvent(customization: qb_2) {
        listener?.a(customization.G() as zb_2)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LightboxConfig> = LightboxConfigCreator()
    }

    /**
     * Action codes: viewed 3, dismissed 4, item selected 5, closed 6.
     */
    fun logViewed(context: Context) {
        sendLightboxEvent(context, 3)
    }

    fun logDismissed(context: Context) {
        sendLightboxEvent(context, 4)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun logItemSelected(context: Context, action: Int) {
        sendLightboxEvent(context, 5, action)
    }

    fun logClosed(context: Context) {
        sendLightboxEvent(context, 6)
    }

    /**
     * Values are written by name, and the content count comes before the list; two items write 2
     * and then two names, for example.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(variant.name)
        dest.writeString(orientation.name)
        dest.writeInt(content.count())
        content.forEach { dest.writeString(it.name) }
        dest.writeInt(theme)
    }
}
