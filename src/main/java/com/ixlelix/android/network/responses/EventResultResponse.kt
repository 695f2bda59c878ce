/*
 * Gson model for one event search result with its nested parking window. Unlike EventResponse, the
 * ids and popularity_score arrive as Strings. The starts and ends values are parsed straight into
 * Date by whatever date handling the Gson instance uses, so an unmatched format fails the whole
 * parse.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName
import java.util.Date

data class EventResultResponse(
        @SerializedName("event_id")
        val eventId: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("starts")
        val startDate: Date,
        @SerializedName("ends")
        val endDate: Date,
        @SerializedName("description")
        val description: String,
        @SerializedName("short_description")
        val shortDescription: String,
        @SerializedName("seo_url")
        val seoUrl: String,
        @SerializedName("destination_id")
        val destinationId: String,
        @SerializedName("destination_title")
        val destinationTitle: String,
        @SerializedName("popularity_score")
        val popularityScore: String,
        @SerializedName("parking_window")
        val parkingWindow: ParkingWindowResponse
)
