package com.ixlelix.model.dto

/**
 * Feedback DTO.
 *
 * @property email (not-nullable) The email of the user posting the feedback.
 * @property userId The ID of the user.
 * @property phoneNumber The phone number of the user (optional).
 * @property comment A comment provided by the user.
 * @property tag A categorization tag for the feedback.
 * @property rentalId The ID of the rental (optional).
 * @property applicationId The ID of the application.
 * @property uploadResults List of file upload result data (optional).
 *
 */

data class FeedbackDTO(
    val email: String,
    val userId: Long?,
    val phoneNumber: String?,
    val comment: String,
    val tag: String?,
    val rentalId: Long?,
    val applicationId: String,
    val uploadResults: List<UploadResultDTO>?,
)
