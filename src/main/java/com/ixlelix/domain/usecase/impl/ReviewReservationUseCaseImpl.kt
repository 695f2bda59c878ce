package com.ixlelix.domain.usecase.impl

import com.ixlelix.android.model.ReservationEntity
import com.ixlelix.repository.ReservationRepository
import java.util.Date
import usecase.ReviewReservationUseCase

/** The user's latest reservation, once it has ended, while it is not reviewed and its review window is open. */
class ReviewReservationUseCaseImpl(
    private val reservationRepository: ReservationRepository
) : ReviewReservationUseCase {

    override fun findReviewableReservation(userId: Long): ReservationEntity? {
        val now = Date()
        return reservationRepository.getRecentReservationForRenter(userId)
            ?.takeIf { it.endTime.before(now) && !it.isReviewed && it.reviewExpirationDate.after(now) }
    }
}
