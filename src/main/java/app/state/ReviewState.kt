/*
 * A sealed set of UI states for a review screen. The initial state carries nullable display data
 * such as image, address, dates with time zone, card, price, currency and rating, along with the
 * chosen star rating, comments, prompts and an expired flag. Other states cover a rating change
 * with optional prompts, a submission, adding a facility to favorites, and three states that carry
 * no data.
 */
package app.state

import app.model2.CreditCardModel
import app.model2.FacilityImageModel
import com.ixlelix.android.model.ReviewPromptItem
import ui.UiState
import java.util.Date
import java.util.TimeZone

sealed class ReviewState : UiState {



    data class InitialReviewState(
        val facilityImageUrl: FacilityImageModel?,
        val address: String?,
        val startDate: Date?,
        val endDate: Date?,
        val timeZone: TimeZone?,
        val creditCard: CreditCardModel?,
        val price: Int?,
        val currency: String?,
        val rating: Float?,
        val ratingSelected: StarRating,
        val reviewComments: String?,
        val reviewPrompts: List<ReviewPromptItem>,
        val expired: Boolean,

        ) :ReviewState()



    data class RatingSelectedState(
        val ratingSelected: StarRating,
        val prompts: List<ReviewPromptItem>?
    ) :ReviewState()



    /**
     * Unlike the initial state's nullable Float rating, submission carries a whole Int rating plus
     * the reservation id it applies to.
     */
    data class SubmitReviewState(
        val reservationId: Long,
        val rating: Int,
        val ratingSelected: StarRating,
        val prompts: List<ReviewPromptItem>?
    ) :ReviewState()



    data class AddToFavoriteState(val facilityId: Long) :ReviewState()



    data object ErrorState :ReviewState()



    data object PlayStoreReviewState :ReviewState()



    data object SpotSavedState :ReviewState()
}
