/*
 * Pairs each reservation status with its string code; REFUNDED uses "refund", not "refunded".
 */
package com.ixlelix.model.dto

enum class ReservationStatusDTO(val status: String) {
    INVALID("invalid"),
    VALID("valid"),
    CANCELLED("cancelled"),
    REFUNDED("refund"),
    INTEGRATION_PENDING("integration_pending");
}
