/*
 * Drives a post-parking review screen by turning incoming review actions into states published to
 * the view. Initial load flags the reservation through the repository, fetches it, and either
 * locks rating when one already exists or fills a shared map of prompts keyed by star count.
 * Rating selection, prompt toggling and submission then read and rewrite that map under the
 * currently selected rating. A submitted flag blocks later rating and prompt changes, and
 * five-star submissions may offer to save the spot as a favorite. Play Store review requests and
 * favorite toggles are gated or run independently.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.viewModelScope
import app.analytics.EventTracker
import app.booking.util.DurationCalculator
import app.booking.util.logThrowable
import app.checkout.event.LoaderEvent
import app.actions.ReviewAction.AddToFavorite
import app.actions.ReviewAction.InitialReviewLoad
import app.actions.ReviewAction.PlayStoreReview
import app.actions.ReviewAction.RatingSelected
import app.actions.ReviewAction.SelectPrompt
import app.actions.ReviewAction.SubmitReview
import mvi.Action2 as Action
import app.reservation.notify.isOlderThanThirtyDays
import app.state.ReviewState.AddToFavoriteState
import app.state.ReviewState.ErrorState
import app.state.ReviewState.InitialReviewState
import app.state.ReviewState.PlayStoreReviewState
import app.state.ReviewState.RatingSelectedState
import app.state.ReviewState.SpotSavedState
import app.state.ReviewState.SubmitReviewState
import app.state.StarRating
import app.state.StarRating.FIVE_STAR
import app.state.StarRating.FOUR_STAR
import app.state.StarRating.ONE_STAR
import app.state.StarRating.THREE_STAR
import app.state.StarRating.TWO_STAR
import app.state.StarRating.UNKNOWN
import app.state.publish
import usecase.CheckFacilityFavoriteStatusUseCase
import usecase.FavoriteSpotByIdUseCase
import usecase.GetFacilityTimesParkedUseCase
import usecase.GetReservationUseCase
import usecase.GetReviewPromptsUseCase
import com.ixlelix.android.model.ReviewPromptEntity
import com.ixlelix.android.model.ReviewPromptItem
import com.ixlelix.android.model.toItem
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.repository.RepositoryResult
import com.ixlelix.repository.ReservationRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.TimeZone
import javax.inject.Inject

/**
 * Keeps mutable state across calls to interpret, so InitialReviewLoad has to arrive first for
 * RatingSelected and SelectPrompt to find prompts in promptsByRating.
 */
class ReviewPromptsViewModel @Inject constructor(
    private val reservationRepository: ReservationRepository,
    private val userPreferences: AppPreferences,
    private val analytics: EventTracker,
    private val getReservationUseCase: GetReservationUseCase,
    private val getReviewPromptsUseCase: GetReviewPromptsUseCase,
    private val checkFavoriteStatusUseCase: CheckFacilityFavoriteStatusUseCase,
    private val toggleFavoriteUseCase: FavoriteSpotByIdUseCase,
    private val getFacilityTimesParkedUseCase: GetFacilityTimesParkedUseCase
) : BaseMviViewModel() {

    companion object {
        /**
         * Minimum gap, in days, between Play Store review requests: 119 days since the last
         * request returns early, while 120 days goes on.
         */
        private const val FOUR_MONTHS_IN_DAYS = 120f
    }

    /**
     * Stays null until a RatingSelected arrives before submission; SelectPrompt does nothing while
     * it is null.
     */
    private var selectedRating: Int? = null
    /**
     * Set by InitialReviewLoad when the reservation is already rated, or by SubmitReview; once
     * true, RatingSelected and SelectPrompt are ignored.
     */
    private var submitted: Boolean = false
    /**
     * Star count to prompt items carrying their selection flags; replaced on each successful load
     * and rewritten one rating at a time by toggleItemSelection.
     */
    private val promptsByRating = mutableMapOf<Int, List<ReviewPromptItem>>()

    override fun interpret(action: Action) {
        when (action) {
            is InitialReviewLoad -> {
                // Runs in viewModelScope, so the load is cancelled with the view model and
                // publishes nothing afterwards.
                viewModelScope.launch {
                    reservationRepository.markReservationExpired(action.reservationId, true)
                    val reservation = getReservationUseCase.execute(reservationId = action.reservationId)

                    // If rating exists, don't re-allow.
                    if (reservation?.rating != null) {
                        // Prompts are not loaded in this branch, so the map keeps whatever it held
                        // before.
                        submitted = true
                    } else {
                        // Load prompts
                        getReviewPromptsUseCase.invoke().collect { result ->
                            when (result) {
                                is RepositoryResult.SuccessResult -> {
                                    // Cleared before putAll so that ratings missing from a new
                                    // response do not keep old prompts.
                                    promptsByRating.clear()
                                    promptsByRating.putAll(result.response.map { (rating, prompts) ->
                                        rating.toInt() to prompts.map { prompt -> prompt.toItem() }
                                    })
                                }
                                is RepositoryResult.ErrorResult -> Timber.e(result.error?.firstMessage())
                                is RepositoryResult.Empty -> {
                                    // nothing to do here...
                                }
                            }
                        }
                    }

                    // Built only after collect returns. A null reservation yields null fields, the
                    // default time zone, UNKNOWN rating, empty prompts and expired false. The
                    // prompts shown come from the reservation's saved review, not from the map.
                    val state = InitialReviewState(
                        facilityImageUrl = reservation?.facility?.facilityImages?.firstOrNull(),
                        address = reservation?.facility?.name,
                        startDate = reservation?.startTime,
                        endDate = reservation?.endTime,
                        timeZone = reservation?.timeZone ?: TimeZone.getDefault(),
                        creditCard = reservation?.creditCard,
                        price = reservation?.priceAfterDiscount,
                        currency = reservation?.currencyType?.type,
                        rating = reservation?.rating,
                        ratingSelected = toRating(reservation?.rating?.toInt()),
                        reviewComments = reservation?.reviewComment,
                        reviewPrompts = reservation?.reviewPrompts?.map { it.toItem() }.orEmpty(),
                        expired = reservation?.isOlderThanThirtyDays() ?: false
                    )
                    publish(state, stateRelay)
                }
            }
            is RatingSelected -> {
                // After submission, new ratings neither change selectedRating nor publish a state.
                if (!submitted) {
                    selectedRating = action.rating
                    showRatingPrompts(action.rating)
                }
            }
            is SelectPrompt -> {
                // The toggle runs inside the condition as a side effect; when the selected rating
                // has no prompt list, it returns null and nothing is published.
                if (!submitted && selectedRating != null && toggleItemSelection(action.prompt, selectedRating!!) != null) {
                    showRatingPrompts(selectedRating!!)
                }
            }
            is SubmitReview -> {
                // Set first, so any later rating or prompt action is ignored even when this action
                // carries no selected rating.
                submitted = true
                // Derived from selectedRating, not from action.rating, so the two can differ in
                // the published state.
                val currentRating = toRating(selectedRating)
                // Keeps only selected prompts, with isSelected reset to false; null when no rating
                // was selected or that rating has no prompts.
                val currentSelectedComments = (promptsByRating[selectedRating])
                    ?.filter { it.isSelected }
                    ?.map { it.copy(isSelected = false) }

                //convert to entities
                val reviewPromptEntityList = currentSelectedComments?.map { reviewPrompt ->
                    ReviewPromptEntity(
                        promptText = reviewPrompt.promptText,
                        emoji = reviewPrompt.emoji,
                        promptId = reviewPrompt.id
                    )
                }
                // Runs before the repository call and reads the reservation through
                // getReservationUseCase without a coroutine.
                checkFavoriteAfterRating(action.reservationId, action.rating)

                // The prompt entity list may be null here when currentSelectedComments was null.
                reservationRepository.submitReview(action.reservationId,
                    action.rating,
                    action.comments,
                    reviewPromptEntityList)

                val state = SubmitReviewState(action.reservationId,
                    action.rating,
                    currentRating,
                    currentSelectedComments)
                publish(state, stateRelay)
            }
            is PlayStoreReview -> {
                // Only ratings of 5 or more go on to the version and time checks.
                if (action.rating < 5) return
                // Must be a different version requesting review.
                if (action.currentVersion == userPreferences.lastPlayStoreReviewVersion ) return
                // Must have been at least 4 months since the last review
                if (DurationCalculator.diffDays(action.now, userPreferences.lastPlayStoreReviewTime) < FOUR_MONTHS_IN_DAYS) return

                // Both values are stored before publishing, so a repeated request for the same
                // version returns early.
                userPreferences.lastPlayStoreReviewVersion = action.currentVersion
                userPreferences.lastPlayStoreReviewTime = action.now

                publish(PlayStoreReviewState, stateRelay)
            }
            is AddToFavorite -> {
                viewModelScope.launch {
                    // The loader is shown on start and hidden on completion, whether the flow
                    // succeeds or fails.
                    toggleFavoriteUseCase.execute(action.facilityId)
                        .onStart { sendEvent(LoaderEvent.ShowLoader.INSTANCE) }
                        .catch { throwable ->
                            throwable.logThrowable()
                            // On failure, only ErrorState is sent and no SpotSavedState or
                            // analytics follow.
                            sendState(ErrorState)
                        }
                        .onCompletion { sendEvent(LoaderEvent.HideLoader.INSTANCE) }
                        .collect {
                            sendState(SpotSavedState)
                            // Tracked on every emission, together with the times-parked value for
                            // the same facility.
                            analytics.trackQuickAction(
                                EventTracker.EntryPoint.RATE_MY_SPOT,
                                getFacilityTimesParkedUseCase.execute(action.facilityId)
                            )
                        }
                }
            }
        }
    }

    // After a five-star rating, suggests saving the spot when it isn't a favorite yet.
    private fun checkFavoriteAfterRating(
        reservationId: Long,
        rating: Int
    ) {
        if (rating == 5) {
            getReservationUseCase.execute(reservationId)?.let { reservation ->
                reservation.facility ?.facilityId?.let { facilityId ->
                    viewModelScope.launch {
                        // Errors are only logged; AddToFavoriteState is sent for each emission
                        // that reports the facility is not yet a favorite.
                        checkFavoriteStatusUseCase.execute(facilityId)
                            .catch { exp ->
                                exp.logThrowable()
                            }
                            .collect { isFavorite ->
                                if (!isFavorite) {
                                    sendState(AddToFavoriteState(facilityId))
                                }
                            }
                    }
                }
            }
        }
    }

    /**
     * Maps 1 to 5 onto the matching stars; null or out-of-range values such as 0 or 6 become
     * UNKNOWN.
     */
    private fun toRating(rating: Int?): StarRating {
        return when(rating) {
            1 -> ONE_STAR
            2 -> TWO_STAR
            3 -> THREE_STAR
            4 -> FOUR_STAR
            5 -> FIVE_STAR
            else -> UNKNOWN
        }
    }

    /**
     * Flips isSelected only on the item whose id matches and stores the new list back. For
     * example, a(false), b(true) with b toggled becomes a(false), b(false). Returns null and
     * leaves the map untouched when the rating has no list.
     */
    private fun toggleItemSelection(item: ReviewPromptItem, rating: Int): List<ReviewPromptItem>? {
        return promptsByRating[rating]?.map { inputItem ->
            (if (inputItem.id != item.id) inputItem else null) ?: inputItem.copy(isSelected = !inputItem.isSelected)
        }?.also {
            promptsByRating[rating] = it
        }
    }

    private fun showRatingPrompts(rating: Int) {
        val ratingAsStarRating = toRating(rating)
        // Prompts may be null when the map has no entry for this rating.
        val state = RatingSelectedState(ratingAsStarRating, promptsByRating[rating])
        publish(state, stateRelay)
    }
}
