package com.ixlelix.android.network.responses

import fl.c_2

/**
 * altText is nullable with an empty default, so callers must handle both null and empty alt text.
 */
data class ImageResponse(
    val id: String,
    val url: String,
    @c_2("alt_text") val altText: String? = ""
)
