/*
 * Review flow actions: the initial load and the submission are keyed by reservation id, while
 * rating and prompt selection each carry a single value, and AddToFavorite carries a facility id.
 */
package app.actions

import com.ixlelix.android.model.ReviewPromptItem
import mvi.Action2

sealed class ReviewAction : Action2 {

    data class InitialReviewLoad(val reservationId: Long) : ReviewAction()

    data class RatingSelected(val rating: Int) : ReviewAction()

    data class SelectPrompt(val prompt: ReviewPromptItem) : ReviewAction()

    data class SubmitReview(val reservationId: Long, val rating: Int, val comments: String) : ReviewAction()

    /**
     * The caller supplies both currentVersion and now, so this action reads no clock or version
     * itself.
     */
    data class PlayStoreReview(val rating: Int, val currentVersion: Long, val now: Long) : ReviewAction()

    data class AddToFavorite(val facilityId: Long) : ReviewAction()
}
