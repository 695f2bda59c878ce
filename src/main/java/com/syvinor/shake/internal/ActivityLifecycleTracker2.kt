/*
 * Keeps the screen provider pointed at the resumed Activity: once register() adds this object as
 * lifecycle callbacks, each resume hands over a weak reference to the Activity and each pause
 * clears it to null.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.app.Application
import java.lang.ref.WeakReference

/** Tracks which Activity is currently in the foreground */
class ActivityLifecycleTracker2(
    private val application: Application,
    private val screenProvider: BaseViewModelFactory
) : ActivityCallbacks() {

    fun register() {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        screenProvider.setActivity(WeakReference(activity))
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        screenProvider.setActivity(null)
    }
}
