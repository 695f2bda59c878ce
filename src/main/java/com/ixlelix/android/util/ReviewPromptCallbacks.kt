package com.ixlelix.android.util

import android.app.Activity
import ar.ReviewReservationUseCase
import com.ixlelix.android.activity.BaseActivity
import com.ixlelix.android.activity.ReviewActivity
import com.ixlelix.android.application.IxleLixApplication
import com.ixlelix.android.utility.ActivityLifecycleObserver
import com.ixlelix.repository.UserRepository
import app.analytics.EventTracker
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.res2.TransitionRes

class ReviewPromptCallbacks : ActivityLifecycleObserver {
    @Inject
    lateinit var getReviewReservationUseCase: ReviewReservationUseCase

    @Inject
    lateinit var userRepository: UserRepository

    private fun showReviewIfNeeded(activity: Activity) {
        // Either the daily or the weekly cache still being valid suppresses the prompt.
        if (activity !is BaseActivity || activity.isReviewBlocked) return

        if (userRepository.isDayCacheValid() || userRepository.isWeekCacheValid()) return

        getReviewReservationUseCase.findReviewableReservation(userRepository.getUserId2())?.let { reviewModel ->
            userRepository.updateLastSync()
            val intent = ReviewActivity.createIntent(
                activity,
                reviewModel.rentalId,
                EventTracker.ReminderSource.APP_OPEN
            )
            activity.startActivityWithTransition(intent, TransitionRes.enter, TransitionRes.exit)
        }

    }

    override fun onActivityCreated(activity: Activity) {
        // Injection must come first, because the lateinit fields are used in showReviewIfNeeded.
        IxleLixApplication.appFor(activity).component.inject(this)
        showReviewIfNeeded(activity)
    }

    override fun onSessionResumed(activity: Activity, timeInBackground: Long) {
        // The prompt is reconsidered on resume only after more than 30 minutes in the background.
        if (timeInBackground > TimeUnit.MINUTES.toMillis(30)) {
            showReviewIfNeeded(activity)
        }
    }
}
