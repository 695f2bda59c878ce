/*
 * Shuttle details for one airport code; only hour texts, periods and airport code are non-null.
 */
package com.ixlelix.model.dto

data class ShuttleInfoDTO(
    val contactPhoneNumber: String?,
    val duration: Int?,
    val fastFrequency: Int?,
    val slowFrequency: Int?,
    val type: String?,
    val operatingHoursText: List<String>,
    val operatingPeriods: List<OperationPeriodDTO>,
    val airportCode: String
)
