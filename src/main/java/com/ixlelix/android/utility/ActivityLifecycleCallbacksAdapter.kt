/*
 * Sits between the platform's activity lifecycle interface and listeners that care about only a
 * few events: a subclass is registered with the application and inherits a no-op for each callback
 * it leaves alone.
 */
package com.ixlelix.android.utility

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Application.ActivityLifecycleCallbacks with empty bodies, so a subclass overrides only what it needs. */
abstract class ActivityLifecycleCallbacksAdapter : Application.ActivityLifecycleCallbacks {
    /**
     * savedInstanceState is null on a first creation and set when the activity is recreated from
     * saved state.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
