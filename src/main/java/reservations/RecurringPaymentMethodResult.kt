/*
 * Holds a card id, a rental id and an optional subscription id, with a toString that lists all
 * three.
 */
package reservations

data class RecurringPaymentMethodResult(
    val cardExternalId: String,
    val rentalId: Long,
   val subscriptionId: Int?
) {
    override fun toString(): String =
        "RecurringMonthlyChangePaymentMethodResult(cardExternalId=$cardExternalId, rentalId=$rentalId, subscriptionId=$subscriptionId)"
}
