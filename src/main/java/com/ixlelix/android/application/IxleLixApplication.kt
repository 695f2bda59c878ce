/*
 * Sets up the app process. onCreate plants a debug log tree, builds the Dagger component and
 * injects this object. It then registers the lifecycle tracker and a callback adapter that
 * forwards activity events to three observers. The adapter counts started activities to tell when
 * the app goes to the background, and on the next resume it reports how long the app stayed there.
 * WorkManager reads its configuration from here, using the injected worker factory.
 */
package com.ixlelix.android.application

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import app.di2.AppComponent
import app.di2.LifecycleTracker
import app.di2.ReservationWorkerFactory
import androidx.work.Configuration
import com.ixlelix.android.util.IxleLixAppUpdateWatcher
import com.ixlelix.android.util.ReviewPromptCallbacks
import com.ixlelix.android.utility.ActivityLifecycleCallbacksAdapter
import com.ixlelix.android.utility.ActivityLifecycleObserver
import com.ixlelix.android.utility.SessionTracker
import injection.AndroidInjector
import injection.AndroidInjectorProvider
import injection.DispatchingInjector
import javax.inject.Inject
import timber.log.Timber

/**
 * The main application: builds the component, injects the activities and fragments the
 * LifecycleTracker and the base screens hand it, and passes activity events on to the
 * ActivityLifecycleObservers.
 */
class IxleLixApplication : IxleLixBaseApplication(), AndroidInjectorProvider, Configuration.Provider {

    /**
     * Set in onCreate. Because it is lateinit, reading it before then throws.
     */
    lateinit var component: AppComponent

    @Inject
    lateinit var androidInjector: DispatchingInjector

    /** Builds the reservation notification worker (push messages) with its dependencies, once WorkManager starts. */
    @Inject
    lateinit var workerFactory: dagger.Lazy<ReservationWorkerFactory>

    /**
     * Built on each read. The first workerFactory.get() creates the factory and later calls return
     * the same one, so this must not be read before onCreate has injected workerFactory.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory.get()).build()

    private val observers: List<ActivityLifecycleObserver> by lazy {
        listOf(SessionTracker, IxleLixAppUpdateWatcher(), ReviewPromptCallbacks())
    }

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        component = AppComponent.builder().context(this).build()
        // Injection comes before LifecycleTracker.register and the callbacks, so androidInjector
        // is already set when the first activity event reaches them.
        component.injectApplication(this)
        LifecycleTracker.register(this)
        registerActivityLifecycleCallbacks(ObserverCallbacks())
        observers.forEach { it.onStart() }
    }

    override fun androidInjector(): AndroidInjector = androidInjector

    /** Passes activity events on to the observers; a resume after time in the background is a resumed session. */
    private inner class ObserverCallbacks : ActivityLifecycleCallbacksAdapter() {
        /**
         * Counts activities between onStart and onStop. Reaching 0 means that no activity is
         * started.
         */
        private var startedActivities = 0
        private var backgroundedAt = 0L

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
            observers.forEach { it.onActivityCreated(activity) }

        override fun onActivityStarted(activity: Activity) {
            startedActivities++
            observers.forEach { it.onActivityStarted(activity) }
        }

        override fun onActivityResumed(activity: Activity) {
            // Worked example: backgroundedAt 10000 and a resume at 25000 give 15000 ms, so
            // onSessionResumed fires as well. With no background period the value is 0 and only
            // onActivityResumed runs.
            val timeInBackground = if (backgroundedAt == 0L) 0L else SystemClock.elapsedRealtime() - backgroundedAt
            backgroundedAt = 0L
            observers.forEach {
                it.onActivityResumed(activity, timeInBackground)
                if (timeInBackground > 0L) it.onSessionResumed(activity, timeInBackground)
            }
        }

        override fun onActivityPaused(activity: Activity) = observers.forEach { it.onActivityPaused(activity) }

        override fun onActivityStopped(activity: Activity) {
            observers.forEach { it.onActivityStopped(activity) }
            // A rotation stops the activity while it is changing configurations, so that stop is
            // not counted as going to the background.
            if (--startedActivities == 0 && !activity.isChangingConfigurations) {
                backgroundedAt = SystemClock.elapsedRealtime()
                observers.forEach { it.onAppBackgrounded() }
            }
        }

        override fun onActivityDestroyed(activity: Activity) = observers.forEach { it.onActivityDestroyed(activity) }
    }

    companion object {
        operator fun get(activity: Activity): IxleLixApplication = activity.application as IxleLixApplication

        fun appFor(activity: Activity): IxleLixApplication = get(activity)
    }
}
