/*
 * Stores a subscription's payment card as an ObjectBox entity and turns it into a
 * CreditCardEntity, where brand sets both the card type and the upper-cased abbreviation.
 */
package com.ixlelix.android.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class SubscriptionCardEntity(
    @Id
    var id: Long = 0,

    val externalId: String = "",
    val isDeleted: Boolean = false,

    val brand: String = "",
    val cardType: String = "",
    val expMonth: Int = 0,
    val expYear: Int = 0,
    val lastFour: String = "",

    val paypalEmail: String? = null,
) {
    /**
     * The expiry numbers are not padded, so expMonth 3 becomes "3", not "03".
     */
    fun toCreditCardEntity(): CreditCardEntity {
        // A brand that matches no type's type value exactly, case included, falls back to UNKNOWN.
        val ccType = CreditCardEntity.CreditCardType.entries.find { it.type == brand }
            ?: CreditCardEntity.CreditCardType.UNKNOWN

        // A null PayPal email becomes an empty string.
        return CreditCardEntity(
            cardId = externalId,
            cardType = ccType,
            emailAddress = paypalEmail ?: "",
            abbreviation = brand.uppercase(),
            lastFourDigits = lastFour,
            expirationMonth = expMonth.toString(),
            expirationYear = expYear.toString(),
            isDeleted = isDeleted
        )
    }
}
