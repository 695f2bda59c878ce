/*
 * Holds a coordinate; the JSON key "lng" fills the property named long.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class LocationResponse(
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lng")
    val long: Double
)
