/*
 * Keeps track of the foreground activity for the SDK. After startObserving registers the callback
 * on the application, each resumed activity is stored as a weak reference in the shared
 * ApplicationStateRepository, where other classes read it. All other lifecycle events are ignored.
 */
package com.raltetia.roktsdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

internal class ActivityLifeCycleObserver(
    private val applicationStateRepository: ApplicationStateRepository
) {

    /**
     * Kept in a field so that stopObserving unregisters the same object that startObserving
     * registered.
     */
    private val lifecycleCallback = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            // The weak reference lets a finished activity be garbage collected. Because
            // onActivityDestroyed does nothing, the reference is only replaced on the next resume.
            applicationStateRepository.currentActivity = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(
            activity: Activity,
            outState: Bundle,
        ) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    fun startObserving(application: Application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallback)
    }

    fun stopObserving(application: Application) {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallback)
    }
}
