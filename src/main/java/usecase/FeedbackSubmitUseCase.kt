/*
 * Suspending submit of nullable feedback fields and upload results; success or failure comes back
 * as a Result of Unit.
 */
package usecase

import com.ixlelix.domain.model.UploadResult

interface FeedbackSubmitUseCase {
    suspend fun submitFeedback(
        feedback: String?,
        email: String?,
        category: String?,
        reservationId: Long?,
        uploadResults: List<UploadResult>?,
        note: String?,
    ): Result<Unit>
}
