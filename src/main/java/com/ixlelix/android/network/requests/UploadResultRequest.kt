/*
 * Reports a status string for an upload URL as a two-key JSON body.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

data class UploadResultRequest(
    @field:SerializedName("upload_url") private val uploadUrl: String,
    @field:SerializedName("status") private val status: String
)
