/*
 * Gson model reading the JSON map_radius number into a Double.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class DisplayResponse(
    @SerializedName("map_radius")
    val radius: Double
)
