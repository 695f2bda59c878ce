/*
 * Identifies who sent feedback; only email is required, and id and phone number default to null.
 */
package com.ixlelix.android.model

import com.google.gson.annotations.SerializedName

data class FeedbackUser(
    @SerializedName("email") val email: String,
    @SerializedName("id") val id: Long? = null,
    @SerializedName("phone_number") val phoneNumber: String? = null
)
