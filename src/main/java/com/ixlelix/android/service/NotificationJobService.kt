/*
 * Shows a reservation notification from a background job, but only after checking that the
 * reservation still exists, is still valid and still needs the reminder. Callers hand an intent to
 * the companion's enqueue function, which copies its extras and type into a work intent; the job
 * then runs onHandleWork, dispatchIntent, fetchAndShowNotification and showNotification in that
 * order. The local copy of the reservation is read first, and a signed-in user also gets a remote
 * fetch whose result decides the outcome. Receipt notifications are built here on a channel
 * created on demand, while the other types post a ready-made Notification carried in the intent.
 */
package com.ixlelix.android.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import usecase.FetchReservationUseCase
import usecase.GetReservationUseCase
import app.analytics.EventTracker
import app.model2.ReservationModel
import app.model2.ReservationModel.ReservationStatus
import app.reservation.notify.hasCheckoutInfo
import app.reservation.notify.hasKnownStatus
import resources.R
import com.ixlelix.android.util.NotificationReceiver
import com.ixlelix.repository.LoginController
import injection.ActivityInjector
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class NotificationJobService : JobIntentService() {
    /**
     * Injected in onCreate, so these fields are set before onHandleWork runs; reading one earlier
     * would throw because it is lateinit.
     */
    @Inject
    lateinit var loginController: LoginController

    @Inject
    lateinit var analytics: EventTracker

    @Inject
    lateinit var fetchReservationUseCase: FetchReservationUseCase

    @Inject
    lateinit var getReservationUseCase: GetReservationUseCase

    override fun onHandleWork(intent: Intent) {
        // The run is tracked before the action is checked, so it is counted even when the intent
        // is ignored or later fails.
        analytics.trackBackgroundService(EventTracker.BackgroundService.NotificationJobService)
        try {
            // Any action other than ACTION_NOTIFICATION is silently ignored.
            when (intent.action) {
                ACTION_NOTIFICATION -> dispatchIntent(intent)
            }
        } catch (ex: Throwable) {
            Timber.e(ex, "Error handling notification for expiring reservation.")
        }
    }

    private fun dispatchIntent(intent: Intent) {
        // Missing extras fall back to 0 for the notification id and -1 for the reservation id, and
        // both are passed on unchanged.
        val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0)
        val reservationId: Long = intent.getLongExtra(EXTRA_RESERVATION_ID, -1L)
        // Only these four types reach the reservation lookup. Any other type is rejected here,
        // before any database or network work is done.
        val validIntentTypes = listOf(
            NotificationReceiver.receiptKey,
            NotificationReceiver.doNotKnowKey,
            NotificationReceiver.avoidOversizeKey,
            NotificationReceiver.ratingReviewReminderKey
        )
        if (intent.type !in validIntentTypes) {
            Timber.e("NotificationJobService does not recognize intent type %s", intent.type)
            return
        }
        // Fetch the reservation so we can check the status before showing the notification
        fetchAndShowNotification(notificationId, reservationId, intent)
    }

    private fun fetchAndShowNotification(notificationId: Int, reservationId: Long, intent: Intent) {
        val isLoggedIn = loginController.isLoggedIn()
        // The local reservation gates both branches below. If it is missing or already not VALID,
        // nothing is shown, even for a signed-in user whose remote copy might differ.
        val reservation = getReservationUseCase.getReservation(reservationId)
        if (reservation == null) {
            Timber.e("NotificationJobService could not retrieve reservation %d from database", reservationId)
            return
        } else if (reservation.reservationStatus != ReservationStatus.VALID) {
            Timber.i("Reservation was cancelled, no notification.")
            return
        }
        if (!isLoggedIn) {
            // Not logged in: show the notification from the local reservation.
            showNotification(notificationId, reservation, intent)
        } else {
            // Logged in: fetch the reservation and check its status before showing the notification.
            // If the fetch fails, fall back to the local reservation.
            runBlocking(Dispatchers.IO) {
                fetchReservationUseCase.fetch(reservationId, reservationToken = reservation.accessKey)
                    .catch { sendThrowable ->
                        Timber.e(
                            sendThrowable,
                            "Error fetching reservation for id: $reservationId"
                        )
                        // On a fetch error, the local reservation is emitted in place of the
                        // remote one. It already passed the VALID check above, so the notification
                        // is still shown.
                        emit(reservation)
                    }.collect {
                        Timber.i("checking if remote reservation is valid: ${it.rentalId}")
                        // A remote reservation that is no longer VALID produces no notification
                        // and no log beyond the line above.
                        if (it.reservationStatus == ReservationStatus.VALID) {
                            showNotification(notificationId, it, intent)
                        }
                    }
            }
        }
    }

    private fun showNotification(notificationId: Int, reservation: ReservationModel, intent: Intent) {
        // Every type except the receipt is suppressed once the reservation already has what the
        // reminder asks for, so stale reminders are dropped at delivery time.
        when (intent.type) {
            NotificationReceiver.doNotKnowKey -> {
                if (reservation.hasKnownStatus()) {
                    Timber.d("Not showing license plate notification - reservation %d now has license plate", reservation.rentalId)
                    return
                }
                postNotification(notificationId, reservation.rentalId, intent)
            }
            NotificationReceiver.avoidOversizeKey -> {
                if (reservation.hasCheckoutInfo()) {
                    Timber.d("Not showing oversize notification - reservation %d now has vehicle info", reservation.rentalId)
                    return
                }
                postNotification(notificationId, reservation.rentalId, intent)
            }
            // Receipt notifications are built locally rather than taken from the intent, and their
            // duration is tracked every time one is shown.
            NotificationReceiver.receiptKey -> {
                showReservationNotification(notificationId, reservation.rentalId, intent)
                analytics.trackDuration(reservation.rentalId, NotificationReceiver.receiptKey)
            }
            NotificationReceiver.ratingReviewReminderKey -> {
                if (reservation.isReviewed) {
                    Timber.d("Not showing review notification - reservation %d now has review", reservation.rentalId)
                    return
                }
                // The signed-in state is checked again, so a review reminder for a signed-out user
                // is dropped even though the local reservation was valid.
                if (loginController.isLoggedIn()) {
                    postNotification(notificationId, reservation.rentalId, intent)
                }
            }
            else -> Timber.e("NotificationJobService given unrecognized notification type %s", intent.type)
        }
    }

    private fun postNotification(notificationId: Int, reservationId: Long, intent: Intent) {
        // The notification is expected to be pre-built and stored in the "notification" extra. If
        // that extra is absent, nothing is posted and nothing is logged.
        val notification = intent.getParcelableExtra<Notification>("notification")
        if (null != notification) {
            NotificationManagerCompat.from(this).notify(notificationId, notification)
            Timber.i("Notification showing %s - id: %d - %s", notification, reservationId, intent.type)
        }
    }

    private fun showReservationNotification(notificationId: Int, reservationId: Long, intent: Intent) {
        // The channel is ensured before the builder refers to its id, so the notification has a
        // channel on first use.
        createNotificationChannel()
        /*
         * Intent extra text to determine type of text to display in the notification title:
         *   - reservation_start
         *   - reservation_end
         * */
        val reservationTime = if (intent.getBooleanExtra(NOTIFICATION_RESERVATION_START, false)) {
            // reservation start
            getString(R.string.reservation_started_title)
        } else if (intent.getBooleanExtra(NOTIFICATION_RESERVATION_END, false)) {
            // reservation end
            getString(R.string.reservation_ended_title)
        } else {
            ""
        }

        val builder = NotificationCompat.Builder(
            this,
            NOTIFICATION_RESERVATION_CHANNEL_ID
        )
            .setContentTitle(reservationTime)
            .setContentText(intent.getStringExtra(NOTIFICATION_CONTENT))
            .setStyle(NotificationCompat.BigTextStyle())
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setTimeoutAfter(TimeUnit.MINUTES.toMillis(30))
            .setOnlyAlertOnce(true)
            .setSmallIcon(R.drawable.ic_notification)
        val notificationIntent = Intent(this, NotificationReceiver::class.java)
        // A tap sends a broadcast back to NotificationReceiver, marked as a receipt and carrying
        // both ids, so the receiver can tell which reservation was opened.
        notificationIntent.putExtra(NotificationReceiver.receiptKey, true)
        notificationIntent.putExtra(EXTRA_NOTIFICATION_ID, notificationId)
        notificationIntent.putExtra(EXTRA_RESERVATION_ID, reservationId)
        // The request code is the reservation id narrowed to an Int. For example, 4294967297
        // becomes 1, because only the low 32 bits are kept.
        val pendingIntent = PendingIntent.getBroadcast(
            this, reservationId.toInt(), notificationIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        builder.setContentIntent(pendingIntent)
        val notification = builder.build()
        NotificationManagerCompat.from(this).notify(notificationId, notification)
        Timber.i("Notification showing %s - id: %d - %s", notification, reservationId, intent.type)
    }

    override fun onCreate() {
        super.onCreate()
        // Injection must follow super.onCreate and happen before any work is handled, because
        // every injected field is used in onHandleWork.
        ActivityInjector.inject(this)
    }

    companion object {
        private const val ACTION_NOTIFICATION = "com.ixlelix.android.service.action.SHOW_NOTIFICATION"
        /**
         * Used as the JobIntentService job id for every enqueue. All work for this service shares
         * it, as JobIntentService requires one id per service class.
         */
        private const val NOTIFICATION_ID = 3847295
        private const val EXTRA_NOTIFICATION_ID = "notification_id"
        private const val EXTRA_RESERVATION_ID = "RESERVATION_ID"
        private const val NOTIFICATION_RESERVATION_START = "reservation_start"
        private const val NOTIFICATION_RESERVATION_END = "reservation_end"
        private const val NOTIFICATION_CONTENT = "notification_content_text"
        private const val NOTIFICATION_RESERVATION_CHANNEL_ID = "Reservation Notices"
        private const val NOTIFICATION_RESERVATION_CHANNEL_NAME = "Reservation notifications"
        private const val NOTIFICATION_RESERVATION_CHANNEL_DESCRIPTION = "Get important information about your Parkora reservation."

        /**
         * Copies all extras from the caller's intent, along with its type. The type is set
         * separately because putExtras carries only extras, and dispatchIntent rejects any unknown
         * type.
         */
        fun enqueueNotification(context: Context, intent: Intent) {
            val workIntent = Intent(context, NotificationJobService::class.java)
            workIntent.action = ACTION_NOTIFICATION
            workIntent.putExtras(intent)
            workIntent.type = intent.type
            enqueueWork(
                context,
                ComponentName(context, NotificationJobService::class.java),
                NOTIFICATION_ID,
                workIntent
            )
            Timber.i("create notification")
        }

        fun Context.createNotificationChannel() {
            val notificationManager = getSystemService<NotificationManager?>(NotificationManager::class.java)
            if (notificationManager != null) {
                val channelId = NOTIFICATION_RESERVATION_CHANNEL_ID
                val notificationChannel = notificationManager.getNotificationChannel(channelId)

                // The channel is created only when absent. Once it exists, its name, description
                // and importance are left as they are.
                if (notificationChannel == null) {
                    val importance = NotificationManager.IMPORTANCE_HIGH
                    val notificationChannel = NotificationChannel(channelId, NOTIFICATION_RESERVATION_CHANNEL_NAME, importance)
                    notificationChannel.description = NOTIFICATION_RESERVATION_CHANNEL_DESCRIPTION
                    notificationManager.createNotificationChannel(notificationChannel)
                }
            } else {
                Timber.e("Could not get NotificationManager")
            }
        }
    }
}
