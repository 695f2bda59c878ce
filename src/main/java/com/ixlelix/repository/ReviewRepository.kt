package com.ixlelix.repository

import app.api.IxleLixApi
import app.mapper.toReviewDTO
import com.ixlelix.model.dto.ReviewDTO
import com.ixlelix.model.params.ReservationReviewRequestParams
import com.ixlelix.android.model.ReviewPromptEntity
import app.booking.util.subscribeOnIo
import io.reactivex.rxjava3.core.Single

class ReviewRepository(
    private val api: IxleLixApi
) {
    fun postReview(
        rentalId: Long,
        starRating: Int,
        comment: String,
        prompts: List<ReviewPromptEntity>
    ): Single<ReviewDTO> {
        // The request goes out unsent until the caller subscribes to the returned query.
        val params = ReservationReviewRequestParams()
            .withRentalId(rentalId)
            .withStarRating(starRating)
            .withComments(comment)
            .withPrompts(prompts)

        // The request runs on the IO pool; a response without data ends in an error, since a
        // Single carries no null.
        return api.postReview(params.build()).subscribeOnIo()
            .map { it.body()!!.toReviewDTO() }
    }
}
