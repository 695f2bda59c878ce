/*
 * Once registerCallbacks has run, each resumed activity that ActivityUtils allows gets its window
 * callback wrapped so that touches reach the tracker.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.app.Application
import android.view.Window
import java.lang.ref.WeakReference

class WindowCallbackInstaller(
    private val application: Application,
    private val touchTracker: TouchTracker
) :
    ActivityLifecycleCallbacks() {

    fun registerCallbacks() {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)

        if (!ActivityUtils.shouldTrackTouches(activity)) {
            return
        }

        val currentCallback: Window.Callback? = activity.window.callback
        // Stops wrappers from stacking when the same activity resumes more than once.
        if (currentCallback is TouchTrackingWindowCallback) {
            return
        }

        // The activity is held through a WeakReference so the wrapper does not keep it from being
        // garbage-collected.
        val trackingCallback = TouchTrackingWindowCallback(
            currentCallback,
            WeakReference(activity),
            touchTracker
        )
        activity.window.callback = trackingCallback
    }
}
