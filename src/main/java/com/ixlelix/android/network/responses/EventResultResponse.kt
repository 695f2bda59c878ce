package com.ixlelix.android.network.responses

import fl.c_2
import java.util.Date

/**
 * Every field is non-null, so a response missing any of these keys breaks the non-null contract.
 */
data class EventResultResponse(
        @c_2("event_id")
        val eventId: String,
        @c_2("title")
        val title: String,
        @c_2("starts")
        val startDate: Date,
        @c_2("ends")
        val endDate: Date,
        @c_2("description")
        val description: String,
        @c_2("short_description")
        val shortDescription: String,
        @c_2("seo_url")
        val seoUrl: String,
        @c_2("destination_id")
        val destinationId: String,
        @c_2("destination_title")
        val destinationTitle: String,
        @c_2("popularity_score")
        val popularityScore: String,
        @c_2("parking_window")
        val parkingWindow: ParkingWindowResponse
)
