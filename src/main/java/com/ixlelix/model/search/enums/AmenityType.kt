/*
 * Lists the parking amenities a facility can offer, each constant pairing a JSON name with a
 * string kept in value.
 */
package com.ixlelix.model.search.enums

import com.google.gson.annotations.SerializedName

enum class AmenityType(val value: String) {
    @SerializedName(value = "attendant")
    ATTENDANT("attendant"),

    @SerializedName(value = "covered")
    COVERED("covered"),

    @SerializedName(value = "ev")
    ELECTRIC_VEHICLE("ev"),

    @SerializedName(value = "heated")
    HEATED("heated"),

    @SerializedName(value = "in_out")
    IN_OUT("in_out"),

    @SerializedName(value = "one_tap")
    ONE_TAP("one_tap"),

    @SerializedName(value = "paved")
    PAVED("paved"),

    @SerializedName(value = "self_park")
    SELF_PARK("self-park"),

    @SerializedName(value = "shuttle")
    SHUTTLE("shuttle"),

    @SerializedName(value = "touchless")
    TOUCHLESS("touchless"),

    @SerializedName(value = "valet")
    VALET("valet"),

    @SerializedName(value = "wheelchair_accessible")
    WHEELCHAIR_ACCESSIBLE("wheelchair_accessible"),

    @SerializedName(value = "immediate_parking")
    IMMEDIATE_PARKING("immediate_parking"),

    @SerializedName(value = "no_contract")
    NO_CONTRACT("no_contract")
}
