/*
 * Copies the eight card fields of a SubscriptionCardEntity, including the nullable PayPal email,
 * into a SubscriptionCardModel unchanged, with no validation or conversion.
 */
package app.model2

import com.ixlelix.android.model.SubscriptionCardEntity

object SubscriptionCardMapper {
    fun toModel(entity: SubscriptionCardEntity): SubscriptionCardModel {
        return SubscriptionCardModel(
            externalId = entity.externalId,
            isDeleted = entity.isDeleted,
            brand = entity.brand,
            cardType = entity.cardType,
            expMonth = entity.expMonth,
            expYear = entity.expYear,
            lastFour = entity.lastFour,
            paypalEmail = entity.paypalEmail
        )
    }
}
