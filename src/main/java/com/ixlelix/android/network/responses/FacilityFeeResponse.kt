/*
 * Names the kinds of facility fee and tax; Gson maps each JSON string to the constant whose
 * SerializedName matches, and value keeps that same string.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Fees and taxes share this one enum and are told apart only by the _fee or _tax ending of their
 * strings.
 */
enum class FacilityFeeResponse(val value: String) {
    @SerializedName("airport_fee") AIRPORT_FEE("airport_fee"),
    @SerializedName("airport_tax") AIRPORT_TAX("airport_tax"),
    @SerializedName("blanket_fee") BLANKET_FEE("blanket_fee"),
    @SerializedName("blanket_tax") BLANKET_TAX("blanket_tax"),
    @SerializedName("oversize_fee") OVERSIZE_FEE("oversize_fee"),
    @SerializedName("facility_fee") FACILITY_FEE("facility_fee"),
    @SerializedName("event_fee") EVENT_FEE("event_fee"),
}
