/*
 * Handles Firebase push traffic. Each received message is recorded in analytics and passed to the
 * Iterable SDK. Payloads that MessageData can turn into work data are enqueued as a one-time
 * ReservationNotificationWorker job. A new token is passed to Iterable, stored in default shared
 * preferences with a fixed app version number, and then registered through the application's push
 * token repository.
 */
package com.ixlelix.android.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.iterable.iterableapi.IterableFirebaseMessagingService
import com.ixlelix.android.application.IxleLixApplication
import app.analytics.EventTracker
import injection.ActivityInjector
import javax.inject.Inject
import androidx.preference.PreferenceManager
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager

class IxleLixFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var analytics: EventTracker

    override fun onCreate() {
        super.onCreate()
        // Fields are injected here, so analytics is set before any message callback reads it.
        ActivityInjector.inject(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        analytics.trackBackgroundService(EventTracker.BackgroundService.FirebaseMessagingService)

        IterableFirebaseMessagingService.handleMessageReceived(this, message)

        val data = message.data
        // with(MessageData) brings the companion's extension into scope. A null result, from an
        // unknown action or a missing or non-numeric id, skips scheduling.
        with(MessageData) { data.parseNotificationData() }?.let { workData ->
            val request = OneTimeWorkRequest.Builder(ReservationNotificationWorker::class.java)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setInputData(workData)
                .build()
            WorkManager.getInstance(this).enqueue(request)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        IterableFirebaseMessagingService.handleTokenRefresh()
        // apply writes asynchronously. The cast that follows requires the application to be
        // IxleLixApplication, or it throws ClassCastException.
        PreferenceManager.getDefaultSharedPreferences(applicationContext)
            .edit()
            .putString("fcm_reg_id", token)
            .putInt("app_version", 36444)
            .apply()

        (applicationContext as IxleLixApplication).component.pushTokenRepository().registerPushToken()
    }
}
