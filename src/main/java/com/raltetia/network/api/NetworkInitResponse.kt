/*
 * Holds the decoded init reply: timing values in milliseconds, optional fonts and feature flags
 * keyed by string.
 */
package com.raltetia.network.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the first two fields are required; a missing featureFlags key decodes to an empty map, not
 * null.
 */
@Serializable
internal class NetworkInitResponse(
    @SerialName("defaultLaunchDelayMilliseconds")
    val defaultLaunchDelayMilliseconds: Int,
    @SerialName("clientTimeoutMilliseconds")
    val clientTimeoutMilliseconds: Int,
    @SerialName("clientSessionTimeoutMilliseconds")
    val clientSessionTimeoutMilliseconds: Int? = null,
    @SerialName("fonts")
    val fonts: List<NetworkFontItem>? = null,
    @SerialName("featureFlags")
    val featureFlags: Map<String, NetworkFeatureFlag> = emptyMap(),
)
