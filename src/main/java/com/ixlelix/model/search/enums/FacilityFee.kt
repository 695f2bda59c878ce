/*
 * Names the kinds of extra fee a facility can charge, each matched in JSON by its @SerializedName
 * text.
 */
package com.ixlelix.model.search.enums

import com.google.gson.annotations.SerializedName

/**
 * With Gson's default enum handling, a string matching none of these seven annotations is read as
 * null.
 */
enum class FacilityFee(val value: String) {
    @SerializedName(value = "airport_fee")
    AIRPORT_FEE("airport_fee"),

    @SerializedName(value = "airport_tax")
    AIRPORT_TAX("airport_tax"),

    @SerializedName(value = "blanket_fee")
    BLANKET_FEE("blanket_fee"),

    @SerializedName(value = "blanket_tax")
    BLANKET_TAX("blanket_tax"),

    @SerializedName(value = "oversize_fee")
    OVERSIZE_FEE("oversize_fee"),

    @SerializedName(value = "facility_fee")
    FACILITY_FEE("facility_fee"),

    @SerializedName(value = "event_fee")
    EVENT_FEE("event_fee")
}
