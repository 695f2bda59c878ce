/*
 * Gson model of one performer event, with raw start and end strings, a destination id plus the
 * embedded destination, and a parking window that is the only nullable field.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class PerformerEventResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String,
    @SerializedName("starts")
    val starts: String,
    @SerializedName("ends")
    val ends: String,
    @SerializedName("destination_id")
    val destinationId: Long,
    @SerializedName("parking_window")
    val parkingWindow: ParkingWindowResponse?,
    @SerializedName("destination")
    val destination: PerformerDestinationResponse
)
