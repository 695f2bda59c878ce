package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Feedback body; uploadResults defaults to null, so callers without attachments can leave out
 * upload_urls.
 */
data class FeedbackRequest(
    @JsonKey("user")
    val feedbackUser: FeedbackUserRequest,
    @JsonKey("device")
    val deviceInfo: DeviceInfoRequest,
    @JsonKey("app")
    val appInfo: AppInfoRequest,
    @JsonKey("comment")
    val comment: String,
    @JsonKey("tag")
    val tag: String?,
    @JsonKey("rental_id")
    val rentalId: Long?,
    @JsonKey("upload_urls")
    val uploadResults: List<UploadResultRequest>? = null
)
