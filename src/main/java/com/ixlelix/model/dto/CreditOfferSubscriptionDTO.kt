package com.ixlelix.model.dto

/**
 * Whether the user holds a credit-offer subscription (and in which currency), and whether any
 * subscription option is on offer.
 */
data class CreditOfferSubscriptionDTO(
    val hasSubscription: Boolean,
    val currencyCode: String?,
    val hasAvailableSubscriptionOptions: Boolean
)
