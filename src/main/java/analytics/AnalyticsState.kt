package analytics

/**
 * App-wide analytics state read when the user's traits are reported.
 */
object AnalyticsState {

    /** Booking needs a payment method, so a user counts as having one only with a stored card. */
    @JvmStatic
    fun isPaymentMethodRequired(): Boolean = true
}
