package com.ixlelix.model.search.enums

import J6.c_2

/**
 * Each annotation string equals the constant's value, so renaming a constant leaves its string
 * unchanged.
 */
enum class FacilityFee(val value: String) {
    @c_2(value = "airport_fee")
    AIRPORT_FEE("airport_fee"),

    @c_2(value = "airport_tax")
    AIRPORT_TAX("airport_tax"),

    @c_2(value = "blanket_fee")
    BLANKET_FEE("blanket_fee"),

    @c_2(value = "blanket_tax")
    BLANKET_TAX("blanket_tax"),

    @c_2(value = "oversize_fee")
    OVERSIZE_FEE("oversize_fee"),

    @c_2(value = "facility_fee")
    FACILITY_FEE("facility_fee"),

    @c_2(value = "event_fee")
    EVENT_FEE("event_fee")
}
