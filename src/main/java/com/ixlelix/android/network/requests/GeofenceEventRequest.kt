package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName as JsonKey

class GeofenceEventRequest {

    /**
     * Each constant carries its wire string twice, once in value and once in JsonKey, so both must
     * change together.
     */
    enum class EventType(val value: String) {
        @JsonKey("entered") ENTERED("entered"),
        @JsonKey("exited") EXITED("exited")
    }

    data class SignedInUser(
        @JsonKey("event_type") val eventType: EventType
    )

    /**
     * Guests have no signed-in identity, so an accessKey is sent with the event.
     */
    data class Guest(
        @JsonKey("event_type") val eventType: EventType,
        @JsonKey("access_key") val accessKey: String
    )
}
