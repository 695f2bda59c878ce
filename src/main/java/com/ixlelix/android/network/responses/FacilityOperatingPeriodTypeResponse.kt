package com.ixlelix.android.network.responses

import fl.c_2

enum class FacilityOperatingPeriodTypeResponse(val type: String) {
    /**
     * UNKNOWN carries no c_2 annotation, unlike OPEN and CLOSED beside it.
     */
    UNKNOWN("unknown"),
    @c_2("open")
    OPEN("open"),
    @c_2("closed")
    CLOSED("closed");
}
