package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

class GeofenceEventRequest {

    /**
     * Each constant carries its wire string twice, once in value and once in SerializedName, so both must
     * change together.
     */
    enum class EventType(val value: String) {
        @SerializedName("entered") ENTERED("entered"),
        @SerializedName("exited") EXITED("exited")
    }

    data class SignedInUser(
        @SerializedName("event_type") val eventType: EventType
    )

    /**
     * Guests have no signed-in identity, so an accessKey is sent with the event.
     */
    data class Guest(
        @SerializedName("event_type") val eventType: EventType,
        @SerializedName("access_key") val accessKey: String
    )
}
