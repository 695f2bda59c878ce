package com.ixlelix.model.dto

/**
 * A stored payment card. Every field is nullable, as in the response it comes from;
 * creditCardType is the mobile wallet (Google Pay, PayPal) and is set only for wallet cards.
 */
data class CreditCardDTO(
    val externalId: String?,
    val abbreviation: String?,
    val userLabel: String?,
    val lastFour: String?,
    val expMonth: String?,
    val expYear: String?,
    val paypalEmail: String?,
    val businessAccountToken: Long?,
    val commuterInfo: CommuterInfoDTO?,
    val creditCardType: CreditCardTypeDTO?,
    val cardType: CreditCardTypeDTO?,
    val paymentProcessor: PaymentProcessorTypeDTO?,
    val isDefault: Boolean?,
    val isDeleted: Boolean?,
)
