/*
 * Maps amenity type strings from JSON to constants. Gson reads and writes each constant by its
 * @SerializedName. The separate value property carries a string for code that needs the text.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

enum class AmenityTypeResponse(val value: String) {
    @SerializedName("attendant")
    ATTENDANT("attendant"),

    @SerializedName("alley_access")
    ALLEY_ACCESS("alley_access"),

    @SerializedName("car_wash")
    CAR_WASH("car_wash"),

    @SerializedName("covered")
    COVERED("covered"),

    @SerializedName("ev")
    ELECTRIC_VEHICLE("ev"),

    @SerializedName("heated")
    HEATED("heated"),

    @SerializedName("in_out")
    IN_OUT("in_out"),

    @SerializedName("one_tap")
    ONE_TAP("one_tap"),

    @SerializedName("paved")
    PAVED("paved"),

    /**
     * Gson matches the JSON string "self_park" here, but value holds "self-park" with a hyphen.
     * Code comparing value against JSON text or other constants' values sees a different form than
     * Gson uses. Every other constant's value equals its serialized name.
     */
    @SerializedName("self_park")
    SELF_PARK("self-park"),

    @SerializedName("shuttle")
    SHUTTLE("shuttle"),

    @SerializedName("touchless")
    TOUCHLESS("touchless"),

    @SerializedName("valet")
    VALET("valet"),

    @SerializedName("wheelchair_accessible")
    WHEELCHAIR_ACCESSIBLE("wheelchair_accessible"),

    @SerializedName("immediate_parking")
    IMMEDIATE_PARKING("immediate_parking"),

    @SerializedName("no_contract")
    NO_CONTRACT("no_contract")
}
