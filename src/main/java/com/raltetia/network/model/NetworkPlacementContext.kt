/*
 * Serializable context of three required strings (tag id, page instance GUID and token), each read
 * from its own JSON key.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class NetworkPlacementContext(
    @SerialName("roktTagId")
    val roktTagId: String,
    @SerialName("pageInstanceGuid")
    val pageInstanceGuid: String,
    @SerialName("token")
    val token: String,
)
