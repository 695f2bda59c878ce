package com.ixlelix.android.model

import J6.c_2

/**
 * Email is required; id and phone number default to null.
 */
data class FeedbackUser(
    @c_2("email") val email: String,
    @c_2("id") val id: Long? = null,
    @c_2("phone_number") val phoneNumber: String? = null
)
