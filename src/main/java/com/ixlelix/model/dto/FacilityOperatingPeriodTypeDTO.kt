package com.ixlelix.model.dto

/**
 * Shares its constant names with FacilityOperatingPeriodTypeResponse, which is mapped by name.
 */
enum class FacilityOperatingPeriodTypeDTO(val type: String) {
    UNKNOWN("unknown"),
    OPEN("open"),
    CLOSED("closed")
}
