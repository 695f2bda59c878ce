/*
 * Gson model linking a destination ID to a place ID, with mutable flags for events, venue status
 * and hiding the event modal.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

class GooglePlacesDestination(
    @SerializedName("destination_id")
    var destinationId: Long,
    @SerializedName("has_events")
    var hasEvents: Boolean,
    @SerializedName("is_venue")
    var isVenue: Boolean,
    @SerializedName("hide_event_modal")
    var hideEventModal: Boolean,
    @SerializedName("google_places_place_id")
    var placeId: String
)
