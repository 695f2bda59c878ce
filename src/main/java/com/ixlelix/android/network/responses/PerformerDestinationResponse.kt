/*
 * Gson model of a performer destination: an id, coordinates, a time zone and a title, each read
 * from the JSON key named in SerializedName.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName
import java.util.TimeZone

data class PerformerDestinationResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("timezone")
    val timezone: TimeZone,
    @SerializedName("title")
    val title: String
)
