/*
 * Gson model of a server reply giving a latitude, a longitude and an ideal search distance.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class IdealSearchDistanceResponse(
    @field:SerializedName("latitude")
    val latitude: Double,
    @field:SerializedName("longitude")
    val longitude: Double,
    @field:SerializedName("ideal_search_distance")
    val distance: Double
)
