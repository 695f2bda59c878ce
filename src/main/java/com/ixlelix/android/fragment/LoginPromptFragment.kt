package com.ixlelix.android.fragment

import app.analytics.EventTracker
import dialogs.createLoginPromptDialog
import app.res2.ResourceIds2

/**
 * A [BaseFragment] that can prompt the user to log in.
 */
abstract class LoginPromptFragment : BaseFragment() {

    /**
     * Relies on the injected tracker, so it may only be called after injection. fromScreen is
     * passed to the dialog together with the tracker.
     */
    fun showLoginPrompt(fromScreen: EventTracker.ScreenName) {
        requireActivity().createLoginPromptDialog(
            ixleLixAnalytics,
            fromScreen,
            getString(ResourceIds2.loginPromptTitle),
            getString(ResourceIds2.loginPromptMessage)
        )
    }
}
