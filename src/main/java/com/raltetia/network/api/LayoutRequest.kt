/*
 * Holds a layout request body: page identifier, string attributes, optional privacy and real-time
 * sections.
 */
package com.raltetia.network.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null-defaulted fields may be absent when decoding.
 */
@Serializable
public data class LayoutRequest(
    @SerialName("pageIdentifier")
    val pageIdentifier: String,
    @SerialName("attributes")
    val attributes: Map<String, String>,
    @SerialName("privacyControl")
    val privacyControl: PrivacyControl? = null,
    @SerialName("realTimeEvents")
    val realTimeEvents: RealTimeEvents? = null,
)
