package com.ixlelix.repository

import app.api.IxleLixApi
import app.mapper.toReviewDTO
import com.ixlelix.model.dto.ReviewDTO
import com.ixlelix.model.params.ReservationReviewRequestParams
import com.ixlelix.android.model.ReviewPromptEntity
import io.reactivex.Single

class ReviewRepository(
    private val api: IxleLixApi
) {
    fun postReview(
        rentalId: Long,
        starRating: Int,
        comment: String,
        prompts: List<ReviewPromptEntity>
    ): Single<ReviewDTO?> {
        // The request goes out unsent until the caller subscribes to the returned query.
        val params = ReservationReviewRequestParams()
            .withRentalId(rentalId)
            .withStarRating(starRating)
            .withComments(comment)
            .withPrompts(prompts)

        // A response without data maps to null instead of an error.
        return api.postReview(params.build())
            .map { it.body()?.toReviewDTO() }
    }
}
