/*
 * Kinds of transportation, each paired with the string value that stands for it.
 */
package com.ixlelix.android.datamodel

enum class TransportationType(val value: String) {
    CURBSIDE_VALET("curbside-valet"),
    ON_DEMAND_SHUTTLE("on-demand-shuttle"),
    PUBLIC_TRANSIT("public-transit"),
    SCHEDULED_SHUTTLE("scheduled"),
    TAXI("taxi")
}
