/*
 * Identifies who sends feedback: email is required, while id and phone number default to null.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

data class FeedbackUserRequest(
    @SerializedName("email") val email: String,
    @SerializedName("id") val id: Long? = null,
    @SerializedName("phone_number") val phoneNumber: String? = null
)
