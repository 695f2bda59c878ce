package com.ixlelix.android.network.responses

import fl.c_2

enum class FacilityTypeResponse(val value: String) {
    @c_2("garage")
    GARAGE("garage"),
    @c_2("lot")
    LOT("lot"),
    @c_2("personal")
    PERSONAL("personal"),
    @c_2("under_el")
    UNDER_EL("under_el"),
    @c_2("valet_stand")
    VALET("valet_stand"),
    /**
     * UNKNOWN is listed with its own c_2 value, unlike in FacilityOperatingPeriodTypeResponse.
     */
    @c_2("unknown")
    UNKNOWN("unknown")
}
