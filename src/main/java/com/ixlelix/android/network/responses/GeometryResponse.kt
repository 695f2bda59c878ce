/*
 * Gson model pairing a location with an optional location type string.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class GeometryResponse(
    @SerializedName("location")
    val location: LocationResponse,
    @SerializedName("location_type")
    val locationType: String?
)
