package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Only email is required; id and phone number default to null.
 */
data class FeedbackUserRequest(
    @JsonKey("email") val email: String,
    @JsonKey("id") val id: Long? = null,
    @JsonKey("phone_number") val phoneNumber: String? = null
)
