/*
 * Wraps a single serialized boolean read or written under the key match.
 */
package com.raltetia.network.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class NetworkFeatureFlag(
    @SerialName("match")
    val match: Boolean,
)
