/*
 * Transportation kinds: Gson matches the underscored JSON names, while value holds a separate
 * hyphenated string.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

enum class TransportationTypeResponse(val value: String) {
    @SerializedName("curbside_valet")
    CURBSIDE_VALET("curbside-valet"),
    @SerializedName("on_demand_shuttle")
    ON_DEMAND_SHUTTLE("on-demand-shuttle"),
    @SerializedName("public_transit")
    PUBLIC_TRANSIT("public-transit"),
    /**
     * The value need not mirror the JSON name: this entry parses from "scheduled_shuttle", but its
     * value is "scheduled".
     */
    @SerializedName("scheduled_shuttle")
    SCHEDULED_SHUTTLE("scheduled"),
    @SerializedName("taxi")
    TAXI("taxi")
}
