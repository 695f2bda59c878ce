package com.ixlelix.model.response

import com.google.gson.annotations.SerializedName
import com.ixlelix.android.datamodel.ParkingWindow
import java.util.Date

/**
 * Event object.
 */
data class EventResponse(
    @SerializedName("event_id") val eventId: String,
    @SerializedName("title") val title: String,
    @SerializedName("starts") val startDate: Date,
    @SerializedName("ends") val endDate: Date,
    @SerializedName("description") val description: String,
    @SerializedName("short_description") val shortDescription: String,
    @SerializedName("seo_url") val seoUrl: String,
    @SerializedName("destination_id") val destinationId: String,
    @SerializedName("destination_title") val destinationTitle: String,
    @SerializedName("popularity_score") val popularityScore: String,
    @SerializedName("parking_window") val parkingWindow: ParkingWindow
)
