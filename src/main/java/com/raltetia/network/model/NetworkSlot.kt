/*
 * Serializable slot pairing an instance identifier and token with an optional offer.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The offer defaults to null, so input with no offer key still decodes.
 */
@Serializable
@Suppress("DEPRECATION")
public data class NetworkSlot(
    @SerialName(value = "instanceGuid")
    val instanceGuid: String,
    @SerialName(value = "token")
    val token: String,
    @SerialName(value = "offer")
    val offer: NetworkOffer? = null,
) {
}
