package app.config

import android.content.Context
import android.net.Uri
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.R
import java.text.DecimalFormat

/**
 * App-wide fixed values: network timeouts, number formats, the default map area, and the keys
 * that are read from res/values/config.xml (maps) or handed in from AppConfig (Stripe).
 */
object SecretKeys {

    const val mediumTimeoutMillis: Long = 30_000L
    const val shortTimeoutMillis: Long = 20_000L
    const val quickTimeoutMillis: Long = 10_000L

    val oneDecimalFormat = DecimalFormat("0.0")
    val twoDecimalFormat = DecimalFormat("0.00")

    /** Store page of the app, opened for updates and reviews. */
    val marketUri: Uri = Uri.parse("market://details?id=com.ixlelix.android")

    /** Default search location and the default map bounds around it. */
    val chicagoLocation = LatLng(41.8781, -87.6298)
    val southWestBound = LatLng(41.6445, -87.9401)
    val northEastBound = LatLng(42.0230, -87.5240)

    /** Payment processors named in payment requests. */
    enum class PaymentProvider(val label: String) {
        BRAINTREE("braintree")
    }

    /** The Stripe publishable key; AppConfig reads it from the settings. */
    fun getStripeKey(key: String): String = key

    fun getMapsApiKey(context: Context): String? = context.getString(R.string.config_maps_api_key)

    /** Phone number filled in for staff test bookings (a reserved 555 number). */
    fun testPhoneNumber(): String = "3125550100"

    /** Promo code applied for staff accounts (placeholder). */
    fun getShiftedLabel(): String = "STAFF_PROMO_PLACEHOLDER"
}
