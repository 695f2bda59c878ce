/*
 * Feedback submission body that nests user, device and app objects with a comment, optional tag
 * and rental id; uploadResults goes out as upload_urls and defaults to null.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

data class FeedbackRequest(
    @SerializedName("user")
    val feedbackUser: FeedbackUserRequest,
    @SerializedName("device")
    val deviceInfo: DeviceInfoRequest,
    @SerializedName("app")
    val appInfo: AppInfoRequest,
    @SerializedName("comment")
    val comment: String,
    @SerializedName("tag")
    val tag: String?,
    @SerializedName("rental_id")
    val rentalId: Long?,
    @SerializedName("upload_urls")
    val uploadResults: List<UploadResultRequest>? = null
)
