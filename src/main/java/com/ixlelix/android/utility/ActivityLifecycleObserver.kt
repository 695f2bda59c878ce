package com.ixlelix.android.utility

import android.app.Activity

/**
 * Activity and app lifecycle events that the application passes on to its registered observers.
 * Every event has an empty default, so an observer overrides only the ones it needs.
 */
interface ActivityLifecycleObserver {
    fun onStart() {}

    fun onActivityCreated(activity: Activity) {}

    fun onActivityStarted(activity: Activity) {}

    /**
     * timeSinceLastBackgrounded is the time in milliseconds the app spent in the background.
     */
    fun onActivityResumed(activity: Activity, timeSinceLastBackgrounded: Long) {}

    /**
     * A resume that follows time in the background, in milliseconds.
     */
    fun onSessionResumed(activity: Activity, timeInBackground: Long) {}

    fun onActivityPaused(activity: Activity) {}

    fun onActivityStopped(activity: Activity) {}

    fun onActivityDestroyed(activity: Activity) {}

    fun onAppBackgrounded() {}
}
