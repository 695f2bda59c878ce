/*
 * Holds one placement decoded with kotlinx.serialization: its identifiers, token, layout codes,
 * target selector, string settings and its slots.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the placement layout code may be null, and no field has a default, so every key must be
 * present in the input.
 */
@Serializable
internal data class NetworkPlacement(
    @SerialName("id")
    val id: String,
    @SerialName("instanceGuid")
    val instanceGuid: String,
    @SerialName("token")
    val token: String,
    @SerialName("placementLayoutCode")
    val placementLayoutCode: NetworkPlacementLayoutCode?,
    @SerialName("offerLayoutCode")
    val offerLayoutCode: String,
    @SerialName("targetElementSelector")
    val targetElementSelector: String,
    @SerialName("placementConfigurables")
    val placementConfigurables: Map<String, String>,
    @SerialName("slots")
    val slots: List<NetworkSlot>,
)
