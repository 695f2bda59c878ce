package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

enum class FacilityTypeResponse(val value: String) {
    @SerializedName("garage")
    GARAGE("garage"),
    @SerializedName("lot")
    LOT("lot"),
    @SerializedName("personal")
    PERSONAL("personal"),
    @SerializedName("under_el")
    UNDER_EL("under_el"),
    @SerializedName("valet_stand")
    VALET("valet_stand"),
    /**
     * UNKNOWN is listed with its own SerializedName value, unlike in FacilityOperatingPeriodTypeResponse.
     */
    @SerializedName("unknown")
    UNKNOWN("unknown")
}
