/*
 * Pairs a subscription's id and status with its card details.
 */
package com.ixlelix.model.dto

data class MonthlySubscriptionDTO(
    val id: Long,
    val status: String,
    val card: SubscriptionCardDTO
)
