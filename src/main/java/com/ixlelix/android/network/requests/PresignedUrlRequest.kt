/*
 * JSON body asking for a presigned upload URL for a given file extension.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

data class PresignedUrlRequest(
    @SerializedName("file_extension") val fileExtension: String
)
