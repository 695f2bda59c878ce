package com.ixlelix.model.dto

/**
 * Represents a monthly card's in/out detail
 */
data class MonthlyInAndOutDetailDTO(
    val inOutAllowed: String,
    val inOutFee: Int,
    val inOutLimitType: String?,
    val inOutLimit: Int
)
