/*
 * Wraps a string-keyed event map; its null default lets JSON without an events key still decode.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NetworkEventData(
    @SerialName("events")
    val events: Map<String, NetworkRealTimeEventData>? = null,
)
