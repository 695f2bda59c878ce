package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Status is a plain string; this type does not restrict its values.
 */
data class UploadResultRequest(
    @field:JsonFieldName("upload_url") private val uploadUrl: String,
    @field:JsonFieldName("status") private val status: String
)
