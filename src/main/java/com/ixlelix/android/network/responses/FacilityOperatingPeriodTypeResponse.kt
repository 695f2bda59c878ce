package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

enum class FacilityOperatingPeriodTypeResponse(val type: String) {
    /**
     * UNKNOWN carries no SerializedName annotation, unlike OPEN and CLOSED beside it.
     */
    UNKNOWN("unknown"),
    @SerializedName("open")
    OPEN("open"),
    @SerializedName("closed")
    CLOSED("closed");
}
