/*
 * One payment method keyed by external id with a deletion flag; other details may be null.
 */
package com.ixlelix.model.dto

data class SubscriptionCardDTO(
    val externalId: String,
    val isDeleted: Boolean,
    val brand: String?,
    val cardType: String?,
    val expMonth: Int?,
    val expYear: Int?,
    val lastFour: String?,
    val paypalEmail: String?
)
