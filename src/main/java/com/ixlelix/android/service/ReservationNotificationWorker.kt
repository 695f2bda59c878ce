package com.ixlelix.android.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.analytics.ExperimentFlags
import app.booking.util.logThrowable
import app.core.SilentPushLogManager
import app.model2.toReservationNotificationData
import app.reservation.notify.ReservationNotifications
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
     * Parsed once when the worker is built; null means the input could not be used and the work
     * ends at once with success.
     */
    private val notificationInput = MessageData.parseWorkData(inputData)

    override suspend fun doWork(): Result {
        val input = notificationInput ?: return Result.success()
        val entry = SilentPushLogEntry(
            operation = input.action.toString(),
            reservationId = input.reservationId.toString(),
            userId = input.userId.toString(),
            messageData = inputData.keyValueMap.toString()
        )
        // Every received message is logged before any filtering, including ones skipped below.
        silentPushLogManager.log(entry = entry)

        // Only CREATED messages depend on the flag; updates and cancellations still run while it
        // is off.
        if (!experimentManager.isExternalReservationNotificationsEnabled() &&
            input.action == MessageData.Action2.CREATED) {
            Timber.d("External reservation notifications disabled - skipping")
            return Result.success()
        }

        // Skip if the message is for a different user than the current one
        if (userRepository.getUserId2() != input.userId) return Result.success()

        // Fetch the reservation for updated info on the reservation
        val reservationNotificationData = try {
            // Only the first emission is used, and no reservation token is passed.
            val reservation = fetchReservationUseCase.fetch(input.reservationId, null).first()
            reservation?.toReservationNotificationData()
        } catch (t: Throwable) {
            t.logThrowable()
            null
        } ?: return Result.failure()

        when (input.action) {
            MessageData.Action2.CREATED -> {
                // schedule all notifications
                ReservationNotifications.scheduleStartNotification(reservationNotificationData, applicationContext)
                ReservationNotifications.scheduleEndNotification(reservationNotificationData, applicationContext)
                ReservationNotifications.scheduleReviewNotification(reservationNotificationData, applicationContext)
            }
            MessageData.Action2.TIME_UPDATED -> {
                // A start reminder is rescheduled only if the new start time is still ahead. End
                // and review reminders are always rescheduled.
                if (!reservationNotificationData.hasStarted()) {
                    ReservationNotifications.scheduleStartNotification(
                        reservation = reservationNotificationData,
                        context = applicationContext
                    )
                }
                ReservationNotifications.scheduleEndNotification(
                    reservation = reservationNotificationData,
                    context = applicationContext
                )
                ReservationNotifications.scheduleReviewNotification(
                    reservation = reservationNotificationData,
                    context = applicationContext
                )
            }
            MessageData.Action2.CANCELLED -> {
                ReservationNotifications.cancelAllNotifications(
                    reservation = reservationNotificationData,
                    context = applicationContext
                )
            }
            MessageData.Action2.SCANNED_IN -> {
                // No notification changes on scan-in
            }
            MessageData.Action2.SCANNED_OUT -> {
                // After scan-out the end reminder is no longer needed and the review reminder is
                // scheduled.
                ReservationNotifications.cancelEndNotification(
                    reservation = reservationNotificationData,
                    context = applicationContext
                )
                ReservationNotifications.scheduleReviewNotification(
                    reservation = reservationNotificationData,
                    context = applicationContext
                )
            }
        }
        return Result.success()
    }
}
