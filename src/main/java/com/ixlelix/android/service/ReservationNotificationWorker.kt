/*
 * Reacts to a silent push about a reservation by rescheduling or cancelling that reservation's
 * local notifications. The message data is parsed once when the worker is built. doWork then logs
 * the payload, drops messages that are disabled by the experiment flag or meant for another user,
 * fetches the current reservation, and branches on the message action to call the schedule and
 * cancel helpers.
 */
package com.ixlelix.android.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.analytics.ExperimentFlags
import app.booking.util.logThrowable
import app.core.SilentPushLogManager
import app.model2.toReservationNotificationData
import app.reservation.notify.cancelAllNotifications
import app.reservation.notify.cancelEndNotification
import app.reservation.notify.scheduleEndNotification
import app.reservation.notify.scheduleReviewNotification
import app.reservation.notify.scheduleStartNotification
import app.state.SilentPushLogEntry
import usecase.FetchReservationUseCase
import com.ixlelix.repository.UserRepository
import kotlinx.coroutines.flow.first
import timber.log.Timber

class ReservationNotificationWorker constructor(
    context: Context,
    workParams: WorkerParameters,
    private val fetchReservationUseCase: FetchReservationUseCase,
    private val experimentManager: ExperimentFlags,
    private val userRepository: UserRepository,
    private val silentPushLogManager: SilentPushLogManager
) : CoroutineWorker(context, workParams) {

    /**
     * Parsed when the worker is constructed. A null result means the input could not be read as a
     * message, and doWork then ends at once.
     */
    private val notificationInput = with(MessageData) { inputData.parseWorkData() }

    override suspend fun doWork(): Result {
        // Unparseable input returns success rather than failure, so WorkManager does not retry a
        // message that can never be parsed.
        val input = notificationInput ?: return Result.success()
        val entry = SilentPushLogEntry(
            action = input.action.toString(),
            reservationId = input.reservationId.toString(),
            userId = input.userId.toString(),
            rawPayload = inputData.keyValueMap.toString()
        )
        // Every parsed message is logged, including the ones skipped by the checks below.
        silentPushLogManager.log(entry = entry)

        // The flag blocks only CREATED messages. Updates, cancellations and scans are still
        // handled while it is off.
        if (!experimentManager.isExternalReservationNotificationsEnabled &&
            input.action == MessageData.Action.CREATED) {
            Timber.d("External reservation notifications disabled - skipping")
            return Result.success()
        }

        // Skip if the message is for a different user than the current one
        if (userRepository.getUserId2() != input.userId) return Result.success()

        // Fetch the reservation for updated info on the reservation
        val reservationNotificationData = try {
            // Only the first emission of the fetch is used, and no access token is passed. If the
            // fetch throws or the reservation is null, the worker returns failure and changes no
            // notifications.
            val reservation = fetchReservationUseCase.fetch(input.reservationId, null).first()
            reservation?.toReservationNotificationData()
        } catch (t: Throwable) {
            t.logThrowable()
            null
        } ?: return Result.failure()

        // Each action only schedules or cancels. The reservation data passed to the helpers is the
        // freshly fetched copy, not the push payload.
        when (input.action) {
            MessageData.Action.CREATED -> {
                // schedule all notifications
                reservationNotificationData.scheduleStartNotification(applicationContext)
                reservationNotificationData.scheduleEndNotification(applicationContext)
                reservationNotificationData.scheduleReviewNotification(applicationContext)
            }
            MessageData.Action.TIME_UPDATED -> {
                // The start reminder is rescheduled only while the reservation has not begun,
                // while the end and review reminders are always rescheduled.
                if (!reservationNotificationData.hasStarted()) {
                    reservationNotificationData.scheduleStartNotification(
                        context = applicationContext
                    )
                }
                reservationNotificationData.scheduleEndNotification(
                    context = applicationContext
                )
                reservationNotificationData.scheduleReviewNotification(
                    context = applicationContext
                )
            }
            MessageData.Action.CANCELLED -> {
                reservationNotificationData.cancelAllNotifications(
                    context = applicationContext
                )
            }
            MessageData.Action.SCANNED_IN -> {
                // No notification changes on scan-in
            }
            // After scan-out, the end reminder is dropped and the review reminder is scheduled.
            MessageData.Action.SCANNED_OUT -> {
                reservationNotificationData.cancelEndNotification(
                    context = applicationContext
                )
                reservationNotificationData.scheduleReviewNotification(
                    context = applicationContext
                )
            }
        }
        return Result.success()
    }
}
