/*
 * Holds image URLs per theme: light must be present when decoding, while dark may be omitted.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticImageUrl(
    val light: String,
    val dark: String? = null,
)
