/*
 * Holds one vehicle record, with every field nullable.
 */
package com.ixlelix.model.dto

/**
 * As a data class, equality compares all five fields.
 */
data class VehicleDTO(
    val id: Long?,
    val isDefault: Boolean?,
    val isUnlistedModel: Boolean?,
    val info: VehicleInfoDTO?,
    val licensePlate: LicensePlateDTO?
)
