package com.ixlelix.model.search.enums

import J6.c_2

/**
 * Each constant carries its string twice, in the annotation and in value; keep both in step when
 * adding or renaming a constant.
 */
enum class AmenityType(val value: String) {
    @c_2(value = "attendant")
    ATTENDANT("attendant"),

    @c_2(value = "covered")
    COVERED("covered"),

    @c_2(value = "ev")
    ELECTRIC_VEHICLE("ev"),

    @c_2(value = "heated")
    HEATED("heated"),

    @c_2(value = "in_out")
    IN_OUT("in_out"),

    @c_2(value = "one_tap")
    ONE_TAP("one_tap"),

    @c_2(value = "paved")
    PAVED("paved"),

    /**
     * Here value is "self-park" with a hyphen, while the annotation holds "self_park".
     */
    @c_2(value = "self_park")
    SELF_PARK("self-park"),

    @c_2(value = "shuttle")
    SHUTTLE("shuttle"),

    @c_2(value = "touchless")
    TOUCHLESS("touchless"),

    @c_2(value = "valet")
    VALET("valet"),

    @c_2(value = "wheelchair_accessible")
    WHEELCHAIR_ACCESSIBLE("wheelchair_accessible"),

    @c_2(value = "immediate_parking")
    IMMEDIATE_PARKING("immediate_parking"),

    @c_2(value = "no_contract")
    NO_CONTRACT("no_contract")
}
