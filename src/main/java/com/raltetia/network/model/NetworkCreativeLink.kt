/*
 * Serializable link pair; decoding fails if either the url or the title key is missing.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NetworkCreativeLink(
    @SerialName("url")
    val url: String,
    @SerialName("title")
    val title: String
)
