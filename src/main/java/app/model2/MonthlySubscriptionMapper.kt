/*
 * Converts a stored monthly subscription entity into its model.
 */
package app.model2

import com.ixlelix.android.model.MonthlySubscriptionEntity

/**
 * A subscription whose card target is null gets a null card rather than failing.
 */
fun MonthlySubscriptionEntity.toMonthlySubscriptionModel(): MonthlySubscriptionModel =
    MonthlySubscriptionModel(
        subscriptionId = subscriptionId,
        status = status,
        card = card.target?.let { SubscriptionCardMapper.toModel(it) }
    )
