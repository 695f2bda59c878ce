/*
 * Gson model holding a string id and the URL read from upload_url.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class PresignedUrlResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("upload_url")
    val uploadUrl: String
)
