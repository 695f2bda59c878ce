package com.ixlelix.model.dto

/**
 * License Plate DTO.
 *
 * @property value The license plate value.
 * @property state The state the license plate came from.
 *
 */
data class LicensePlateDTO(
    val value: String?,
    val state: String?,
)
