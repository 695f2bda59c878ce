/*
 * Serializable name-value string pair that fills NetworkEventRequest's attributes and metadata
 * lists.
 */
package com.raltetia.network.model.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NetworkEventNameValue(
    @SerialName("name")
    val name: String,
    @SerialName("value")
    val value: String,
)
