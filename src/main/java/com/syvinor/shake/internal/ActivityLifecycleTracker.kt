/*
 * Forwards activity lifecycle events to a ShakeDialogController once registered with the
 * Application: a resumed activity gets a screen listener attached, a paused activity is reported,
 * and a destroyed activity has its dialogs dismissed before the superclass handler runs.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.app.Application

internal class ActivityLifecycleTracker(
    private val application: Application,
    private val invocationLifecycleObserver: ShakeDialogController
) : ActivityLifecycleCallbacks() {

    /**
     * Nothing is forwarded until this is called.
     */
    fun registerCallbacks() {
        application.registerActivityLifecycleCallbacks(this)
    }

    // fires when activity is no longer in use
    override fun onActivityDestroyed(activity: Activity) {
        invocationLifecycleObserver.dismissDialogs(activity)
        super.onActivityDestroyed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        invocationLifecycleObserver.onActivityPaused(activity)
    }

    // fires when activity comes to the foreground
    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        invocationLifecycleObserver.attachScreenListener(activity)
    }
}
