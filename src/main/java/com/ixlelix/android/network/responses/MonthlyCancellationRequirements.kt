/*
 * States whether cancellation needs notice and which day number applies.
 */
package com.ixlelix.android.network.responses

data class MonthlyCancellationRequirements(
    val noticeRequired: Boolean,
    val noticeDay: Int
)
