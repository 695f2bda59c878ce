/*
 * Tracks activity lifecycle across the application. While a non-Shake activity is resumed, it
 * holds Android's screen capture callback, so a user screenshot reaches the screenshot handler.
 * The callback is registered on resume and removed on pause. Weak references record which
 * activities hold it, so no activity is registered twice or kept alive. Nothing happens until
 * registerCallbacks is called.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.app.Application
import java.lang.ref.WeakReference

internal class ForegroundServiceHandler(
    private val application: Application,
    private val screenshotEventHandler: ScreenshotInvoker
) :
    ActivityCallbacks() {

    private val resumedActivityRefs = ArrayList<WeakReference<Activity>>()
    /**
     * One shared callback instance lets the exact same object be unregistered on pause.
     */
    private val screenCaptureCallback = Activity.ScreenCaptureCallback {
        screenshotEventHandler.handleScreenshot()
    }

    fun registerCallbacks() {
        application.registerActivityLifecycleCallbacks(this)
    }

    private fun isActivityTracked(activity: Activity): Boolean {
        // Cleared weak references return null and so never match a live activity.
        return resumedActivityRefs.isNotEmpty() &&
                resumedActivityRefs.any { it.get() == activity }
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)

        if (!ActivityUtils.isShakeActivity(activity) && isActivityTracked(activity)) {
            activity.unregisterScreenCaptureCallback(screenCaptureCallback)
            resumedActivityRefs.removeAll { it.get() == activity }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)

        if (!ActivityUtils.isShakeActivity(activity) && !isActivityTracked(activity)) {
            // Screen capture callbacks exist from API 34. Here they run on the activity's main
            // executor.
            activity.registerScreenCaptureCallback(activity.mainExecutor, screenCaptureCallback)
            resumedActivityRefs.add(WeakReference(activity))
        }
    }
}
