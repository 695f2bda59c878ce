/*
 * Keeps one session id per app process and replaces it when an activity resumes after a long
 * enough time in the background. The created, paused, destroyed and backgrounded callbacks only
 * pass through to the interface defaults.
 */
package com.ixlelix.android.utility

import android.app.Activity
import java.util.UUID
import java.util.concurrent.TimeUnit

object SessionTracker : ActivityLifecycleObserver {

    /**
     * Readable from anywhere, but only this object can assign it.
     */
    var sessionId: String = UUID.randomUUID().toString()
        private set

    /** The renter id a guest's purchase in this session was booked under (PurchaseResultCollector). */
    var renterId: String? = null

    override fun onActivityCreated(activity: Activity) {
        super.onActivityCreated(activity)
    }

    override fun onActivityResumed(activity: Activity, timeSinceLastBackgrounded: Long) {
        // The gap is compared against 30 minutes in milliseconds (1,800,000), so a gap of exactly
        // 1,800,000 keeps the current id.
        if (timeSinceLastBackgrounded > TimeUnit.MINUTES.toMillis(30)) {
            sessionId = UUID.randomUUID().toString()
        }
    }

    override fun onAppBackgrounded() {
        super.onAppBackgrounded()
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
    }
}
