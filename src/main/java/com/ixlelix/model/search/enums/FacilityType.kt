package com.ixlelix.model.search.enums

import J6.c_2

/**
 * VALET maps to "valet_stand", not "valet", so its string differs from its name.
 */
enum class FacilityType(
    val value: String
) {
    @c_2(value = "garage")
    GARAGE("garage"),

    @c_2(value = "lot")
    LOT("lot"),

    @c_2(value = "personal")
    PERSONAL("personal"),

    @c_2(value = "under_el")
    UNDER_EL("under_el"),

    @c_2(value = "valet_stand")
    VALET("valet_stand"),

    /**
     * UNKNOWN is an ordinary constant with its own string.
     */
    @c_2(value = "unknown")
    UNKNOWN("unknown")
}
