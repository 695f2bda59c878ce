/*
 * Serializable record of one real-time event; every field is a plain string stored under the
 * same-named JSON key.
 */
package com.raltetia.core.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RealTimeEvent(
    @SerialName("eventType")
    val eventType: String,
    @SerialName("eventTime")
    val eventTime: String,
    @SerialName("parentGuid")
    val parentGuid: String,
    @SerialName("payload")
    val payload: String,
)
