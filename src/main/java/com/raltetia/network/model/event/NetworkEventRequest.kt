/*
 * Serializable event payload whose serial names match its property names; session id, event type,
 * parent guid, token and instance guid are required.
 */
package com.raltetia.network.model.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Kotlin callers may leave out the fields that have defaults, and when decoding, missing keys for
 * those fields take the same defaults.
 */
@Serializable
data class NetworkEventRequest(
    @SerialName("sessionId")
    val sessionId: String,
    @SerialName("eventType")
    val eventType: NetworkEventType,
    @SerialName("parentGuid")
    val parentGuid: String,
    @SerialName("token")
    val token: String,
    @SerialName("pageInstanceGuid")
    val pageInstanceGuid: String = "",
    @SerialName("instanceGuid")
    val instanceGuid: String,
    @SerialName("objectData")
    val objectData: NetworkObjectData? = null,
    @SerialName("attributes")
    val attributes: List<NetworkEventNameValue> = emptyList(),
    @SerialName("metadata")
    val metadata: List<NetworkEventNameValue> = emptyList(),
)
