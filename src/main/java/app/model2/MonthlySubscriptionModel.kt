/*
 * Holds a subscription's id, status text and an optional card.
 */
package app.model2

data class MonthlySubscriptionModel(
    val subscriptionId: Long,
    val status: String,
    val card: SubscriptionCardModel?,
)
