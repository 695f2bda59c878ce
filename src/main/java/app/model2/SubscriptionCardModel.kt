/*
 * Holds a saved payment card and converts it to a CreditCardModel.
 */
package app.model2

data class SubscriptionCardModel(
    val externalId: String,
    val isDeleted: Boolean,
    val brand: String,
    val cardType: String,
    val expMonth: Int,
    val expYear: Int,
    val lastFour: String,
    val paypalEmail: String?,
) {
    /**
     * The brand string picks the CardType by exact, case-sensitive match, with UNKNOWN as
     * fallback. Uppercased, it also becomes the abbreviation, so "visa" gives "VISA". Expiry
     * numbers become plain strings, so month 3 is "3" with no leading zero, and a null PayPal
     * email becomes an empty string.
     */
    fun toPaymentCard(): CreditCardModel =
        CreditCardModel(
            cardId = externalId,
            isDeleted = isDeleted,
            cardType = CreditCardModel.CardType.entries.find { it.type == brand } ?: CreditCardModel.CardType.UNKNOWN,
            expirationMonth = expMonth.toString(),
            expirationYear = expYear.toString(),
            emailAddress = paypalEmail ?: "",
            lastFourDigits = lastFour,
            abbreviation = brand.uppercase(),
        )
}
