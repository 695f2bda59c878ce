package ut

/**
 * A card as entered: number, expiry month and year, CVV and billing postal code, checked by
 * CardValidator.
 */
data class CardDetails(
    val cardNumber: String,
    val expirationMonth: Int,
    val expirationYear: Int,
    val cvv: String?,
    val postalCode: String?,
)
