package com.ixlelix.android.datamodel

import java.util.Calendar

/**
 * Closed set of five refund cases, so an exhaustive when must handle each one; two cases are
 * objects that carry no data.
 */
sealed interface RefundType {
    data object NonRefundablePowerBooking : RefundType
    data object NonRefundable : RefundType
    data class TransientRefund(val cancelByTime: Calendar) : RefundType
    data class PowerBookingRefund(val cancellationOffsetHours: Int) : RefundType
    data class RestrictionsApply(val restrictions: List<RefundRestriction>) : RefundType
}
