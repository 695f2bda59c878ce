/*
 * Immutable cancel-flow input; fromSelfService defaults to false.
 */
package com.ixlelix.android.activity

data class InputForCancelFlow(
    val rentalID: Long,
    val screenName: String,
    val isMonthly: Boolean,
    val fromSelfService: Boolean = false
)
