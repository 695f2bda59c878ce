/*
 * Serializable slot that carries an offer layout and a layout variant alongside the instance
 * identifier and token.
 */
package com.raltetia.network.model

import com.raltetia.modelmapper.model.NetworkOfferLayout
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both nullable fields default to null, so payloads that omit them still decode.
 */
@Serializable
@Suppress("DEPRECATION")
public data class NetworkSlotLayoutV2(
    @SerialName(value = "instanceGuid")
    val instanceGuid: String,
    @SerialName(value = "token")
    val token: String,
    @SerialName(value = "offer")
    val offer: NetworkOfferLayout? = null,
    @SerialName(value = "layoutVariant")
    val layoutVariant: NetworkLayoutVariantV2? = null,
) {
}
