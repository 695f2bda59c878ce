/*
 * Holds a period's start and end, giving each Dow field also as an int.
 */
package com.ixlelix.model.dto

data class OperationPeriodDTO(
    val startDowInt: Int,
    val endDowInt: Int,
    val startDow: String,
    val endDow: String,
    val startTime: String,
    val endTime: String
)
