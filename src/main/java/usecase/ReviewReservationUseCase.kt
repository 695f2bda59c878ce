package usecase

import com.ixlelix.android.model.ReservationEntity

/** The reservation the app asks the user to review: see ReviewPromptCallbacks. */
interface ReviewReservationUseCase {
    fun findReviewableReservation(userId: Long): ReservationEntity?
}
