/*
 * Carries a layout variant decoded by kotlinx.serialization from network JSON.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding needs all three keys.
 */
@Serializable
public data class NetworkLayoutVariantV2(
    @SerialName("layoutVariantId")
    val layoutVariantId: String,
    @SerialName("moduleName")
    val moduleName: String,
    @SerialName("layoutVariantSchema")
    val layoutVariantSchema: String
)
