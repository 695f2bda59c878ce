/*
 * Refund rule from startDate; cancelByTime may be null.
 */
package com.ixlelix.android.datamodel

import java.util.Calendar

data class RefundRestriction(
    val isRefundable: Boolean,
    val startDate: Calendar,
    val cancelByTime: Calendar?
)
