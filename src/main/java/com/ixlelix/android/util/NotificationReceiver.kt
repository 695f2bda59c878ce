package com.ixlelix.android.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixlelix.android.service.NotificationJobService

/**
 * Receives the reservation alarms that ReservationNotifications sets (typed with one of the keys
 * below) and the taps on the notifications they post.
 */
class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.type != null) {
            // An alarm: the job service checks the reservation is still valid, then posts.
            NotificationJobService.enqueueNotification(context, intent)
        } else {
            // A tap: the app opens with the notification's extras (ids and key).
            context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?.putExtras(intent)
                ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ?.let(context::startActivity)
        }
    }

    companion object {
        const val receiptKey = "receipt"
        const val doNotKnowKey = "do_not_know"
        const val avoidOversizeKey = "avoid_oversize"
        const val ratingReviewReminderKey = "rating_review_reminder"
    }
}
