/*
 * Feedback record where email, comment and applicationId are required and the other fields may be
 * null.
 */
package com.ixlelix.android.model

data class UserFeedback(
    val email: String,
    val userId: Long?,
    val phoneNumber: String?,
    val comment: String,
    val tag: String?,
    val rentalId: Long?,
    val applicationId: String
)
