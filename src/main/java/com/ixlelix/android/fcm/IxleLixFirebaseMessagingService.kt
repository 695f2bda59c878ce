package com.ixlelix.android.fcm

import app.analytics.EventTracker
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.iterable.iterableapi.IterableFirebaseMessagingService
import com.ixlelix.android.service.ReservationsRefreshService
import com.ixlelix.android.ixlelix.IxleLixApplication
import injection.Injector
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import com.ixlelix.android.utility.AppPreferences
import resources.IdRes

class IxleLixFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var analytics: EventTracker

    override fun onCreate() {
        super.onCreate()
        // Fields are injected only here, so onMessageReceived relies on onCreate having run first.
        Injector.inject(this)
    }

    /**
     * Called when a new message is received. Schedules a reservations refresh for new or
     * updated reservations.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        analytics.trackBackgroundService(EventTracker.BackgroundService.FirebaseMessagingService)
        // Every message is passed to Iterable before the reservation handling, including messages
        // without a type.
        IterableFirebaseMessagingService.handleMessageReceived(this, message)

        val data = message.data
        // Messages with no type, or types other than the two reservation types, schedule nothing.
        val type = data["type"] as? String
        val reservationId = data["reservation_id"] as? String
        type?.let {
            val isNewReservation = "new_reservation" == it
            val isUpdatedReservation = "updated_reservation" == it
            val context = applicationContext

            // Only process reservation refresh jobs if they are new or updated reservations
            if (isNewReservation || isUpdatedReservation) {
                // Build a PersistableBundle to be used w/ new reservation job that contains
                // info about the type of reservation refresh job should be run.
                val bundle = PersistableBundle()
                // New reservations ask the job to refresh only upcoming reservations; updates
                // refresh all of them.
                if (isNewReservation) {
                    bundle.putBoolean(
                        ReservationsRefreshService.KEY_ONLY_UPCOMING,
                        true
                    )
                }
                // An id that is absent or not a valid long is left out, so the job falls back to
                // its -1 default and matches no reservation.
                reservationId?.toLongOrNull()?.let {
                    bundle.putLong(
                        ReservationsRefreshService.KEY_RESERVATION_ID,
                        it
                    )
                }

                // A service component is needed to create a JobInfo object which will
                // be needed to pass to the job service.
                val serviceName =
                    ComponentName(
                        context.packageName,
                        ReservationsRefreshService::class.java.name
                    )

                // A fixed job id means a later message replaces a still-pending refresh rather
                // than adding a second one.
                val jobInfo = JobInfo.Builder(
                    IdRes.reservations_refresh_job,
                    serviceName
                )
                    .setExtras(bundle)
                    // Will exec in no more than 10 sec instead of waiting for the rest
                    // of the conditions to be settled
                    .setOverrideDeadline(
                        TimeUnit.SECONDS.toMillis(10)
                    )
                    .build()

                // Schedule job using JobScheduler
                val scheduler =
                    context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                // The schedule result is ignored, so a rejected job is not reported.
                scheduler.schedule(jobInfo)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        IterableFirebaseMessagingService.handleTokenRefresh()

        // Saves the token with a fixed version number so later code can compare stored values
        // against the running build.
        AppPreferences.getPreferences(applicationContext).edit()
            .putString("fcm_reg_id", token)
            .putInt("app_version", 35965)
            .apply()

        // Casts the application context, so this service only works inside IxleLixApplication.
        val ixleLixApplication = applicationContext as IxleLixApplication
        ixleLixApplication.component.deviceRegistry().refreshPushToken()
    }
}
