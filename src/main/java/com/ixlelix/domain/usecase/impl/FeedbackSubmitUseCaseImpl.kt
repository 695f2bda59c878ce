/*
 * Checks a feedback submission, sends it to the feedback repository and wraps the outcome in a
 * Result. A guest is rejected unless the e-mail matches the platform address pattern, while a
 * signed-in user may omit it and falls back to the stored address. Identity fields are sent only
 * for non-guests, and a repository exception becomes a failure result.
 */
package com.ixlelix.domain.usecase.impl

import android.util.Patterns
import com.ixlelix.domain.exception.InvalidEmailException
import usecase.FeedbackSubmitUseCase
import com.ixlelix.domain.model.UploadResult
import com.ixlelix.model.dto.FeedbackDTO
import com.ixlelix.repository.FeedbackRepository
import com.ixlelix.repository.UserRepository

class FeedbackSubmitUseCaseImpl(
    private val feedbackRepository: FeedbackRepository,
    private val userRepository: UserRepository,
) : FeedbackSubmitUseCase {

    override suspend fun submitFeedback(
        feedback: String?,
        email: String?,
        category: String?,
        reservationId: Long?,
        uploadResults: List<UploadResult>?,
        note: String?,
    ): Result<Unit> {

        val user = userRepository.getCurrentUser()

        // Guests must supply a valid e-mail address to be contacted
        if (user.isGuest && Patterns.EMAIL_ADDRESS.matcher(email ?: "").matches().not()) {
            // A missing e-mail is reported by the literal text null.
            return Result.failure(InvalidEmailException(email ?: "null"))
        }

        return try {
            // Uploads the mapper cannot convert are dropped, and a null upload list stays null;
            // feedback and note default to empty strings.
            feedbackRepository.submitFeedback(
                dto = FeedbackDTO(
                    email = email ?: user.emailAddress,
                    userId = if (user.isGuest) null else user.userId,
                    phoneNumber = if (user.isGuest) null else user.phoneNumber,
                    comment = feedback.orEmpty(),
                    tag = category,
                    rentalId = reservationId,
                    applicationId = note.orEmpty(),
                    uploadResults = uploadResults?.mapNotNull { result ->
                        UploadResultMapper.toUploadResult(result)
                    }
                )
            )
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
