/*
 * Sealed, so a when expression over it must cover SetupRequired, Ended, Cancelled and Details;
 * adding a case breaks existing exhaustive matches.
 */
package payment

/**
 * What the payment section of a reservation shows.
 */
sealed class PaymentState {
    object SetupRequired : PaymentState()
    object Ended : PaymentState()
    object Cancelled : PaymentState()

    /**
     * All fields arrive as ready-made strings; postalCode alone may be null.
     */
    data class Details(
        val price: String,
        val currency: String,
        val emailAddress: String,
        val postalCode: String?,
        val locale: String,
        val minutesUntilStart: String
    ) : PaymentState()
}
