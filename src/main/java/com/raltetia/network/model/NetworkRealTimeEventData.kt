/*
 * Carries one real-time event as an event type and a string payload.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName pins the keys, so renaming the properties keeps the wire names unchanged.
 */
@Serializable
data class NetworkRealTimeEventData(
    @SerialName("eventType")
    val eventType: String,
    @SerialName("payload")
    val payload: String
)
