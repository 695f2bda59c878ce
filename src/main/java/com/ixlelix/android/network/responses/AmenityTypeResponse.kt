package com.ixlelix.android.network.responses

import fl.c_2

/**
 * Wire names come from the annotations, which can differ from value.
 */
enum class AmenityTypeResponse(val value: String) {
    @c_2("attendant")
    ATTENDANT("attendant"),

    @c_2("alley_access")
    ALLEY_ACCESS("alley_access"),

    @c_2("car_wash")
    CAR_WASH("car_wash"),

    @c_2("covered")
    COVERED("covered"),

    @c_2("ev")
    ELECTRIC_VEHICLE("ev"),

    @c_2("heated")
    HEATED("heated"),

    @c_2("in_out")
    IN_OUT("in_out"),

    @c_2("one_tap")
    ONE_TAP("one_tap"),

    @c_2("paved")
    PAVED("paved"),

    /**
     * The annotation reads self_park while value holds self-park, so they differ.
     */
    @c_2("self_park")
    SELF_PARK("self-park"),

    @c_2("shuttle")
    SHUTTLE("shuttle"),

    @c_2("touchless")
    TOUCHLESS("touchless"),

    @c_2("valet")
    VALET("valet"),

    @c_2("wheelchair_accessible")
    WHEELCHAIR_ACCESSIBLE("wheelchair_accessible"),

    @c_2("immediate_parking")
    IMMEDIATE_PARKING("immediate_parking"),

    @c_2("no_contract")
    NO_CONTRACT("no_contract")
}
