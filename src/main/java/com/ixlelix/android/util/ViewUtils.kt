package com.ixlelix.android.util

import android.app.Activity
import android.transition.Transition

object ViewUtils {

    /** The activity's window enters and leaves with [transition]. */
    fun setupWindowTransition(activity: Activity, transition: Transition) {
        activity.window.enterTransition = transition
        activity.window.exitTransition = transition
    }
}
