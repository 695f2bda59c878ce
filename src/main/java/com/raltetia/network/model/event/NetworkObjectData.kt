/*
 * Pairs four JSON keys with string properties; durationMs and isSupported are text as well, not
 * numbers or booleans.
 */
package com.raltetia.network.model.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class NetworkObjectData(
    @SerialName("durationMs")
    val durationMs: String,
    @SerialName("isSupported")
    val isSupported: String,
    @SerialName("trigger")
    val trigger: String,
    @SerialName("browserType")
    val browserType: String
)
