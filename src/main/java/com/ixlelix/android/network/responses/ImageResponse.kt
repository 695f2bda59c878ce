/*
 * Holds one image record; Gson reads the alt text from the "alt_text" key.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class ImageResponse(
    val id: String,
    val url: String,
    @SerializedName("alt_text") val altText: String? = ""
)
