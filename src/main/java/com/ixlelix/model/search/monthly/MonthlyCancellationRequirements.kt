/*
 * Holds whether cancellation needs notice and the day number tied to that notice.
 */
package com.ixlelix.model.search.monthly

data class MonthlyCancellationRequirements (
    val noticeRequired: Boolean,
    val noticeDay: Int
)
