/*
 * Uploads a reservation's locally saved review as a scheduled job. onStartJob reads the
 * reservation id and an optional source from the job extras, looks up the stored rating, comment
 * and prompts, and posts them through ReviewRepository. On success the review is recorded on the
 * reservation, an analytics event is tracked and the job finishes without reschedule. On error it
 * finishes asking for a reschedule, and onStopJob can cancel the upload while it is in flight.
 */
package com.ixlelix.android.service

import android.app.job.JobParameters
import android.app.job.JobService
import app.analytics.EventTracker
import app.booking.util.observeOnObservable
import app.booking.util.subscribeObservableAndLogErrors
import com.ixlelix.android.model.ReviewPromptEntity
import com.ixlelix.model.dto.ReviewDTO
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.ReviewRepository
import io.reactivex.rxjava3.disposables.Disposable
import injection.ActivityInjector
import io.objectbox.relation.ToMany
import javax.inject.Inject

class ReviewUploadService: JobService() {

    /**
     * Non-null only while an upload runs, because doOnTerminate clears it on completion or error.
     */
    private var disposable: Disposable? = null

    @Inject lateinit var reviewRepository: ReviewRepository
    @Inject lateinit var reservationRepository: ReservationRepository
    @Inject lateinit var ixleLixAnalytics: EventTracker

    private fun clearDisposable() {
        disposable = null
    }

    private fun onReviewUploaded(
        reservationId: Long,
        reviewStars: Int,
        reviewText: String,
        reviewPrompts: ToMany<ReviewPromptEntity>?,
        availablePrompts: List<String?>,
        source: String,
        jobParameters: JobParameters,
        updateReviewDTO: ReviewDTO?
    ) {
        // A missing DTO is reported to analytics with review id 0.
        val reviewId = updateReviewDTO?.id ?: 0L

        reservationRepository.submitReview(
            reservationId,
            reviewStars,
            reviewText,
            reviewPrompts
        )
        ixleLixAnalytics.trackReviewSubmitted(reviewText, availablePrompts.filterNotNull(), reviewStars, reservationId, reviewId, source)

        // Passing false means the job is not rescheduled. A failed upload ends the job with a
        // reschedule instead.
        jobFinished(jobParameters, false)
    }

    override fun onCreate() {
        // Fields are injected before the framework delivers any job callback.
        ActivityInjector.inject(this)
        super.onCreate()
    }

    override fun onStartJob(params: JobParameters): Boolean {
        ixleLixAnalytics.trackBackgroundService(EventTracker.BackgroundService.ReviewUploadService)
        // getLong gives 0 when the key is absent, so such a job looks up reservation 0.
        val reservationId = params.extras.getLong(RESERVATION_ID_KEY)
        val reservation = reservationRepository.getReservationByRentalId(reservationId)
        val rating = reservation?.rating?.toInt()
        val reviewText = reservation?.reviewComment ?: ""
        val reviewPrompts = reservation?.reviewPrompts
        val promptText = reviewPrompts?.map { promptEntity -> promptEntity.promptText } ?: listOf()
        val source = params.extras.getString(SOURCE) ?: EventTracker.ReminderSource.RESERVATIONS.label

        // Returning false tells the system no work is pending, so the job ends here without
        // jobFinished and without reschedule.
        if (reservation == null || rating == null) {
            return false
        }

        // Prompts fall back to an empty list when the reservation has none.
        disposable = reviewRepository.postReview(reservationId, rating, reviewText, reviewPrompts ?: emptyList())
            .observeOnObservable()
            .doOnTerminate { clearDisposable() }
            .doOnError { jobFinished(params, true) }
            .subscribeObservableAndLogErrors { updateReviewDTO ->
                onReviewUploaded(reservationId, rating, reviewText, reviewPrompts, promptText, source, params, updateReviewDTO)
            }
        // true means the work continues asynchronously, and jobFinished is called later from the
        // success or error callback.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        disposable?.dispose()
        // Asks for a reschedule only when an upload was still running. After termination,
        // disposable has already been cleared to null.
        return disposable != null
    }

    companion object {
        const val RESERVATION_ID_KEY = "reservation_id"
        const val SOURCE = "source"
    }

}
