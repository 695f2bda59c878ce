package com.ixlelix.android.network.responses

import fl.c_2

/**
 * id and uploadUrl come back together from one presigned request.
 */
data class PresignedUrlResponse(
    @c_2("id")
    val id: String,
    @c_2("upload_url")
    val uploadUrl: String
)
