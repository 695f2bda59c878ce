/*
 * Builds a login prompt through Dialogs.createAnalyticsDialog, passing the injected tracker, the
 * screen that asked, the login title and message strings and the host activity.
 */
package com.ixlelix.android.fragment

import app.analytics.EventTracker
import dialogs.Dialogs
import app.res2.ResourceIds2

/**
 * A [BaseFragment] that can prompt the user to log in.
 */
abstract class LoginPromptFragment : BaseFragment() {

    fun showLoginPrompt(fromScreen: EventTracker.ScreenName) {
        Dialogs.createAnalyticsDialog(
            ixleLixAnalytics,
            fromScreen,
            title = getString(ResourceIds2.loginPromptTitle),
            message = getString(ResourceIds2.loginPromptMessage),
            context = requireActivity(),
        )
    }
}
