/*
 * Carries one campaign offer decoded from network JSON, pairing its creative with its catalog
 * items.
 */
package com.raltetia.network.model

import com.raltetia.modelmapper.model.NetworkCatalogItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing catalogItems key decodes as an empty list.
 */
@Serializable
public data class NetworkOffer(
    @SerialName("campaignId")
    val campaignId: String,
    @SerialName("creative")
    val creative: NetworkCreative,
    @SerialName("catalogItems")
    val catalogItems: List<NetworkCatalogItem> = emptyList()
)
