/*
 * Extension functions on reservation models that answer timing and vehicle questions, and that
 * schedule, replace and cancel alarm-driven reservation notifications. Each scheduler checks the
 * notifications preference and builds an explicit Intent to NotificationReceiver whose type names
 * the notification kind. It wraps that Intent in a broadcast PendingIntent whose request code
 * comes from rentalId, then hands it to AlarmManager. Cancelling rebuilds a PendingIntent with the
 * same request code, receiver and type, which the system matches to the scheduled one, and also
 * clears any posted notification by id. The request-code helpers are the shared key between
 * scheduling and cancelling, so both sides must stay in step.
 */
package app.reservation.notify

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.analytics.EventTracker
import app.booking.util.isFuture
import app.booking.util.toCalendarIn
import app.booking.util.toLocalDateTime2
import app.model2.ReservationModel
import app.model2.ReservationNotificationData
import app.res2.AppDrawables
import app.res2.StringRes
import com.ixlelix.android.activity.ReviewActivity
import com.ixlelix.android.service.NotificationJobService
import com.ixlelix.android.util.NotificationReceiver
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.utility.DateFormatter
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Divides cancellationMinutes by 60 and drops the decimal only for whole hours: 120 gives "2", 90
 * gives "1.5", and 100 gives "1.7" after 1.666… is rounded. String.format without a locale uses
 * the default one, so the decimal separator follows the device.
 */
fun ReservationModel.formatHours(): String {
    val hours = cancellationMinutes / 60.0
    val format = if (hours % 1 == 0.0) "%.0f" else "%.1f"
    return String.format(format, hours)
}

/**
 * True from 60 minutes up, so 59 gives false and 60 gives true.
 */
fun ReservationModel.isLongStay(): Boolean {
    return this.cancellationMinutes >= 60
}

/**
 * Zero or negative cancellationMinutes return false. Otherwise now and the start are both taken in
 * the reservation's timeZone, and the window opens cancellationMinutes before start. With a 14:00
 * start and 120 minutes it opens at 12:00, so the result is true at 12:30 and false at 11:59.
 * There is no upper bound, so it stays true after the start has passed.
 */
fun ReservationModel.isReminderDue(): Boolean {
    if (cancellationMinutes <= 0) return false
    val now = LocalDateTime.now(with(DateFormatter) { timeZone.asZoneId() })
    val startLdt = toLocalDateTime2(startTime.toCalendarIn(timeZone))
    return startLdt.minusMinutes(cancellationMinutes.toLong()).isBefore(now)
}

/**
 * True only for a non-null, non-blank plate that is not one of the two placeholder values. The
 * comparison is exact, so a placeholder in other casing counts as known; a null vehicle gives
 * false.
 */
fun ReservationModel.hasKnownStatus(): Boolean =
    vehicle?.licensePlateNumber?.isNotBlank() == true &&
            vehicle?.licensePlateNumber != "DONTKNOW" &&
            vehicle?.licensePlateNumber != "UNKNOWN"

/**
 * A null vehicle gives false; otherwise a vehicleInfoId other than -1 or an unlisted vehicle is
 * enough.
 */
fun ReservationModel.hasCheckoutInfo(): Boolean =
    vehicle?.let { it.vehicleInfoId != -1L || it.isUnlisted } == true

/**
 * The cutoff is now minus 30 days in the reservation's timeZone, turned back into a Date so it can
 * be compared with endTime. An end exactly at the cutoff does not count as older.
 */
fun ReservationModel.isOlderThanThirtyDays(): Boolean {
    val thirtyDaysAgo = LocalDateTime.now(with(DateFormatter) { timeZone.asZoneId() }).minusDays(30)
    return endTime.before(with(DateFormatter) { thirtyDaysAgo.toDate(timeZone) })
}


/**
 * Posts nothing now: it builds the reminder notification, packs it into the alarm intent and sets
 * an alarm ten minutes before startTime. When notifications are disabled in preferences, only a
 * debug log is written.
 */
fun ReservationNotificationData.scheduleReminder(context: Context) {
    val pref = AppPreferences(context)
    if (pref.isNotificationsEnabled) {
        // Called before the builder below references the "Reservation Notices" channel id.
        with(NotificationJobService) { context.createNotificationChannel() }

        val notification = NotificationCompat.Builder(context, "Reservation Notices")
            .setContentTitle(context.getString(StringRes.unknownPlateNotificationTitle))
            .setContentText(context.getString(StringRes.unknownPlateNotificationText))
            .setAutoCancel(true)
            .setWhen(endTime.time)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSmallIcon(AppDrawables.notificationIcon)

        // For example, rentalId 42 gives 420 here; the other kinds for the same rental use 421 to
        // 424.
        val notificationId = reminderId()
        // This tap intent has no type, while the alarm intent below sets type doNotKnowKey. Intent
        // matching compares type, so the two broadcasts stay separate PendingIntents even though
        // both use request code notificationId.
        val contentIntent = Intent(context, NotificationReceiver::class.java)
        contentIntent.putExtra(NotificationReceiver.doNotKnowKey, true)
        contentIntent.putExtra("notification_id", notificationId)
        contentIntent.putExtra("RESERVATION_ID", rentalId)
        // The request code is this rental's reminder id, so other rentals' content intents stay
        // apart and keep their own extras.
        notification.setContentIntent(
            PendingIntent.getBroadcast(context, notificationId, contentIntent, PendingIntent.FLAG_IMMUTABLE)
        )

        // The request code is this rental's reminder id, so other rentals' alarms stay apart.
        val broadcastIntent = getBroadcastPendingIntent(
            context,
            notificationId,
            createNotificationIntent(
                context,
                NotificationReceiver.doNotKnowKey,
                notificationId,
                rentalId
            ) {
                // The Notification is built here, after its content intent is set, so the
                // parcelled copy carried by the alarm already includes the tap action.
                putExtra("notification", notification.build())
            },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Ten minutes before start, in epoch milliseconds; a start at 1,000,000,000 ms gives
        // 999,400,000 ms.
        val start = startTime.time - TimeUnit.MINUTES.toMillis(10)
        val alarmManager = context.getAlarmManager()

        // Replaces any earlier reminder alarm first. The PendingIntent built by
        // reminderPendingIntent matches broadcastIntent: same request code, receiver class and
        // type. Extras are ignored when matching.
        alarmManager.cancel(reminderPendingIntent(context))
        alarmManager.setAlarmCompat(0, start, broadcastIntent)
    } else {
        Timber.d("User disabled notifications, - not scheduling notification for donot warn LP")
    }
}

/**
 * Clears all five kinds for this rental. Start and end share the notification id reservationId(),
 * so both cancel the same posted notification, while their alarms differ by request code.
 */
fun ReservationNotificationData.cancelAllNotifications(context: Context) {
    cancelReminderNotification(context)
    cancelOversizeNotification(context)
    cancelReviewNotification(context)
    cancelStartNotification(context)
    cancelEndNotification(context)
}

/**
 * Only this app's currently shown notifications are inspected, and only the reminder and oversize
 * kinds are checked. The reminder is dropped once the plate is known, and the oversize notice once
 * a vehicle is present; each cancel also clears the pending alarm for that kind.
 */
fun ReservationNotificationData.cancelOutdatedNotifications(context: Context) {
    val notificationManager = context.getSystemService(NotificationManager::class.java)
    notificationManager.activeNotifications.forEach {
        if (it.id == reminderId() && isLicensePlateKnown) {
            cancelReminderNotification(context)
        }
        if (it.id == oversizeId() && hasVehicle) {
            cancelOversizeNotification(context)
        }
    }
}

/**
 * Eligibility is checked before the preference, and failing either check leaves any existing
 * review alarm untouched.
 */
fun ReservationNotificationData.scheduleReviewNotification(context: Context) {
    if (!isEligibleForNotifications) {
        Timber.d("This reservation is not eligible for review, not scheduling notification")
        return
    }
    val pref = AppPreferences(context)
    if (pref.isNotificationsEnabled) {
        with(NotificationJobService) { context.createNotificationChannel() }

        // A recorded exitTime takes priority over the booked endTime. With endTime 18:00 and an
        // exit at 17:20, the notification shows 17:20 and the alarm fires at 18:20.
        val reservationEnd = exitTime ?: endTime

        val notification = NotificationCompat.Builder(context, "Reservation Notices")
            .setContentTitle(context.getString(StringRes.reviewNotificationTitle))
            .setContentText(context.getString(StringRes.reviewNotificationText))
            .setAutoCancel(true)
            .setWhen(reservationEnd.time)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSmallIcon(AppDrawables.notificationIcon)

        val notificationId = reviewId()
        val contentIntent = ReviewActivity.createIntent(
            context,
            rentalId,
            EventTracker.ReminderSource.PUSH_NOTIFICATION
        ).putExtra("notification_id", notificationId)
        notification.setContentIntent(
            PendingIntent.getActivity(
                context, 5, contentIntent, PendingIntent.FLAG_IMMUTABLE
            )
        )

        val broadcastIntent = getBroadcastPendingIntent(
            context,
            notificationId,
            createNotificationIntent(
                context,
                NotificationReceiver.ratingReviewReminderKey,
                notificationId,
                rentalId
            ) {
                putExtra("notification", notification.build())
            },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val start = reservationEnd.time + TimeUnit.HOURS.toMillis(1)
        val alarmManager = context.getAlarmManager()

        // Clears a pending review alarm for this rental. Its request code and
        // ratingReviewReminderKey type match the one set below.
        alarmManager.cancel(reviewPendingIntent(context))
        alarmManager.setAlarmCompat(0, start, broadcastIntent)
    } else {
        Timber.d("User disabled notifications, - not scheduling notification for review")
    }
}


/**
 * No notification is built here: the alarm carries only flags and text under receiptKey.
 * Scheduling happens only while endTime is still in the future.
 */
fun ReservationNotificationData.scheduleEndNotification(context: Context) {
    val pref = AppPreferences(context)
    if (pref.isNotificationsEnabled) {
        if (endTime.isFuture()) {
            val updateText =
                if (canUpdateReservation) {
                    context.getString(StringRes.reservationEndUpdatable)
                } else {
                    context.getString(StringRes.reservationEndNotUpdatable)
                }

            // Joins the formatted notice with a single space and the update sentence chosen from
            // canUpdateReservation.
            val contentText =
                context.getString(StringRes.reservationTimeNotice, facilityName, "ends")
                    .plus(" ")
                    .plus(updateText)

            // Request code endRequestCode() keeps this alarm apart from the start alarm, which
            // shares the receiptKey type and the reservationId() extra. No cancel precedes
            // setting. With FLAG_UPDATE_CURRENT, the same PendingIntent comes back with new
            // extras, and AlarmManager replaces any alarm set for an equal PendingIntent.
            val broadcastIntent = getBroadcastPendingIntent(
                context,
                endRequestCode(),
                createNotificationIntent(
                    context,
                    NotificationReceiver.receiptKey,
                    reservationId(),
                    rentalId
                ) {
                    putExtra("reservation_end", true)
                    putExtra("notification_content_text", contentText)
                },
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            // An endTime of 18:00 gives an alarm at 17:30.
            val start = endTime.time - TimeUnit.MINUTES.toMillis(30) // 30 minutes before end
            val alarmManager = context.getAlarmManager()

            alarmManager.setAlarmCompat(0, start, broadcastIntent)
        }
    } else {
        Timber.d("User disabled notifications, - not scheduling notification for reservation")
    }
}

/**
 * Unlike the end notice, the gate here is the alarm time itself. The alarm is set only while now
 * is before startTime minus 30 minutes, so it is skipped in the last half hour before start.
 */
fun ReservationNotificationData.scheduleStartNotification(context: Context) {
    val pref = AppPreferences(context)
    if (pref.isNotificationsEnabled) {
        val start =
            startTime.time - TimeUnit.MINUTES.toMillis(30) // 30 minutes before start
        if (System.currentTimeMillis() < start) {
            // startRequestCode() equals reservationId() in value but differs from
            // endRequestCode(), which keeps the two receiptKey alarms apart.
            val broadcastIntent =
                getBroadcastPendingIntent(
                    context,
                    startRequestCode(),
                    createNotificationIntent(
                        context,
                        NotificationReceiver.receiptKey,
                        reservationId(),
                        rentalId
                    ) {
                        putExtra("reservation_start", true)
                        putExtra(
                            "notification_content_text",
                            context.getString(StringRes.reservationTimeNotice, facilityName, "starts")
                        )
                    },
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

            val alarmManager = context.getAlarmManager()
            alarmManager.setAlarmCompat(0, start, broadcastIntent)
        }
    } else {
        Timber.d("User disabled notifications, - not scheduling notification for reservation")
    }
}


/**
 * Skipped when notifications are off or partnerDisabledVehicleUpdate is set, and both cases log
 * the same disabled-notifications message. Otherwise it works like the reminder, but under
 * avoidOversizeKey with id oversizeId(), with the alarm set ten minutes before startTime.
 */
fun ReservationNotificationData.scheduleOversizeNotification(context: Context) {
    val pref = AppPreferences(context)
    if (pref.isNotificationsEnabled && !partnerDisabledVehicleUpdate) {
        with(NotificationJobService) { context.createNotificationChannel() }

        val notification = NotificationCompat.Builder(context, "Reservation Notices")
            .setContentTitle(context.getString(StringRes.oversizeNotificationTitle))
            .setContentText(context.getString(StringRes.oversizeNotificationText))
            .setAutoCancel(true)
            .setWhen(endTime.time)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSmallIcon(AppDrawables.notificationIcon)

        val notificationId = oversizeId()
        // As with the reminder, this untyped tap intent and the typed alarm intent share the
        // request code but remain separate PendingIntents.
        val contentIntent = Intent(context, NotificationReceiver::class.java)
        contentIntent.putExtra(NotificationReceiver.avoidOversizeKey, true)
        contentIntent.putExtra("notification_id", notificationId)
        contentIntent.putExtra("RESERVATION_ID", rentalId)
        notification.setContentIntent(
            PendingIntent.getBroadcast(
                context,
                notificationId,
                contentIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        )

        val broadcastIntent =
            getBroadcastPendingIntent(
                context,
                notificationId,
                createNotificationIntent(
                    context,
                    NotificationReceiver.avoidOversizeKey,
                    notificationId,
                    rentalId
                ) {
                    putExtra("notification", notification.build())
                },
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

        val start =
            startTime.time - TimeUnit.MINUTES.toMillis(10) // 10 minutes before start
        val alarmManager = context.getAlarmManager()

        // Cancels the previous alarm matched by this rental's oversize id and avoidOversizeKey type
        // before setting the new one.
        alarmManager.cancel(oversizePendingIntent(context))
        alarmManager.setAlarmCompat(0, start, broadcastIntent)
    } else {
        Timber.d("User disabled notifications, - not scheduling notification for avoid Oversize notification")
    }
}


/**
 * Each cancel helper clears the shown notification by id, then rebuilds the kind's PendingIntent
 * so AlarmManager can drop the matching alarm. Building it uses FLAG_IMMUTABLE without
 * FLAG_NO_CREATE, so when none exists one is created and the cancel has no effect.
 */
private fun ReservationNotificationData.cancelReminderNotification(context: Context) {
    val notificationManager = NotificationManagerCompat.from(context)
    notificationManager.cancel(reminderId())
    context.getAlarmManager().cancel(reminderPendingIntent(context))
}

private fun ReservationNotificationData.cancelOversizeNotification(context: Context) {
    val notificationManager = NotificationManagerCompat.from(context)
    notificationManager.cancel(oversizeId())
    context.getAlarmManager().cancel(oversizePendingIntent(context))
}

private fun ReservationNotificationData.cancelReviewNotification(context: Context) {
    val notificationManager = NotificationManagerCompat.from(context)
    notificationManager.cancel(reviewId())
    context.getAlarmManager().cancel(reviewPendingIntent(context))
}

/**
 * The notification id is reservationId(), while the alarm is matched by startRequestCode() through
 * startPendingIntent.
 */
private fun ReservationNotificationData.cancelStartNotification(context: Context) {
    val notificationManager = NotificationManagerCompat.from(context)
    notificationManager.cancel(reservationId())
    context.getAlarmManager().cancel(startPendingIntent(context))
}

fun ReservationNotificationData.cancelEndNotification(context: Context) {
    val notificationManager = NotificationManagerCompat.from(context)
    notificationManager.cancel(reservationId())
    context.getAlarmManager().cancel(endPendingIntent(context))
}


// ---------- PendingIntent creators ----------

private fun ReservationNotificationData.reservationId() = (rentalId * 10 + 1).toInt()
/**
 * Each rental owns a block of ten codes, rentalId·10 plus 0 to 4. For rentalId 42 these are 420
 * reminder, 421 reservation and start, 422 end, 423 oversize and 424 review. toInt keeps the low
 * 32 bits, so above rentalId 214,748,364 the product exceeds Int range and the codes wrap,
 * possibly onto another rental's codes.
 */
private fun ReservationNotificationData.reminderId() = (rentalId * 10).toInt()
private fun ReservationNotificationData.endRequestCode() = (rentalId * 10 + 2).toInt()
/**
 * Same value as reservationId(); the Long literal 1L does not change the result.
 */
private fun ReservationNotificationData.startRequestCode() = (rentalId * 10 + 1L).toInt()
private fun ReservationNotificationData.oversizeId() = (rentalId * 10 + 3).toInt()
private fun ReservationNotificationData.reviewId() = (rentalId * 10 + 4).toInt()

/**
 * Mirrors the intent built in scheduleEndNotification. Request code, NotificationReceiver and
 * receiptKey type must all match for cancel to find it, while extras are ignored by the match.
 */
private fun ReservationNotificationData.endPendingIntent(context: Context): PendingIntent =
    getBroadcastPendingIntent(
        context,
        endRequestCode(),
        createNotificationIntent(
            context,
            NotificationReceiver.receiptKey,
            reservationId(),
            rentalId
        )
    )

/**
 * The notification_id extra here is reviewId(), the same value the scheduler passes, though extras
 * do not affect matching.
 */
private fun ReservationNotificationData.reviewPendingIntent(context: Context): PendingIntent =
    getBroadcastPendingIntent(
        context,
        reviewId(),
        createNotificationIntent(
            context,
            NotificationReceiver.ratingReviewReminderKey,
            reviewId(),
            rentalId
        )
    )

private fun ReservationNotificationData.reminderPendingIntent(context: Context): PendingIntent =
    getBroadcastPendingIntent(
        context,
        reminderId(),
        createNotificationIntent(
            context,
            NotificationReceiver.doNotKnowKey,
            reminderId(),
            rentalId
        )
    )

/**
 * Differs from endPendingIntent only by request code, which is what separates the two receiptKey
 * alarms.
 */
private fun ReservationNotificationData.startPendingIntent(context: Context): PendingIntent =
    getBroadcastPendingIntent(
        context,
        startRequestCode(),
        createNotificationIntent(
            context,
            NotificationReceiver.receiptKey,
            reservationId(),
            rentalId
        )
    )

private fun ReservationNotificationData.oversizePendingIntent(context: Context): PendingIntent =
    getBroadcastPendingIntent(
        context,
        oversizeId(),
        createNotificationIntent(
            context,
            NotificationReceiver.avoidOversizeKey,
            oversizeId(),
            rentalId
        )
    )

// ---------- Utility extensions ----------

private fun Context.getAlarmManager(): AlarmManager =
    getSystemService(Context.ALARM_SERVICE) as AlarmManager


/**
 * Builds the explicit intent that every alarm and matcher uses. Setting type makes it part of
 * intent matching, so kinds sharing a request code still differ. The optional block runs last and
 * can add or overwrite extras.
 */
private fun createNotificationIntent(
    context: Context,
    type: String,
    notificationId: Int,
    reservationId: Long,
    extrasBlock: (Intent.() -> Unit)? = null
): Intent = Intent(context, NotificationReceiver::class.java).apply {
    this.type = type
    putExtra("notification_id", notificationId)
    putExtra("RESERVATION_ID", reservationId)
    extrasBlock?.invoke(this)
}


/**
 * Default flags are FLAG_IMMUTABLE alone. Schedulers add FLAG_UPDATE_CURRENT so an existing
 * matching PendingIntent takes the new extras, while the cancel helpers leave the old ones in
 * place.
 */
private fun getBroadcastPendingIntent(
    context: Context,
    requestCode: Int,
    intent: Intent,
    flags: Int = PendingIntent.FLAG_IMMUTABLE
): PendingIntent = PendingIntent.getBroadcast(
    context,
    requestCode,
    intent,
    flags
)
