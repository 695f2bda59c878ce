package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Wire names use underscores while value uses hyphens; scheduled shuttle's value is just
 * "scheduled".
 */
enum class TransportationTypeResponse(val value: String) {
    @JsonName("curbside_valet")
    CURBSIDE_VALET("curbside-valet"),
    @JsonName("on_demand_shuttle")
    ON_DEMAND_SHUTTLE("on-demand-shuttle"),
    @JsonName("public_transit")
    PUBLIC_TRANSIT("public-transit"),
    @JsonName("scheduled_shuttle")
    SCHEDULED_SHUTTLE("scheduled"),
    @JsonName("taxi")
    TAXI("taxi")
}
