/*
 * Gives onboarding step screens the shared Analytics view model, a fixed title and an animated
 * progress bar.
 */
package com.ixlelix.android.ui

import android.animation.ValueAnimator
import android.widget.ProgressBar
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.ixlelix.ixlelix.R
import core.common.app.viewmodel.Analytics

abstract class BusinessProfileOnboardingStepBaseFragment<T : ViewBinding> : IxleLixFragment<T>() {
    val viewModel: Analytics by activityViewModels()

    protected val titleResId: Int
        get() = R.string.business_profile

    protected val isOnboardingInProgress: Boolean
        get() = viewModel.onboardingState().value != Analytics.AnalyticsEvent.ONBOARDING_SUCCESS

    protected fun animateProgress(progress: Int, progressBar: ProgressBar) {
        // Scaling the bar by 100 makes the animation smooth: progress 40 animates from the current
        // value to 4000 of 10000 over 500 ms, shown as 40%.
        progressBar.max = 100 * 100
        val progressAnim = ValueAnimator.ofInt(progressBar.progress, progress * 100)
        progressAnim.addUpdateListener { animation ->
            progressBar.progress = animation.animatedValue as Int
        }
        progressAnim.duration = 500
        progressAnim.start()
    }
}
