/*
 * Removes the chat notifications for one ticket. It finds active notifications whose id equals
 * ticketId.hashCode() and whose tag is the chat channel id string. It then cancels each one by
 * that tag and id.
 */
package com.syvinor.shake.internal

import android.app.NotificationManager
import android.content.Context
import com.syvinor.shake.R

internal class TicketNotificationCanceller(
    private val context: Context,
) : CoroutineTask<TicketNotificationCanceller.Params, Unit>() {

    data class Params(val ticketId: String) {}

    override suspend fun execute(params: Params?) {
        val tag = context.getString(R.string.shake_sdk_chat_notifications_channel_id)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val allNotifications = notificationManager.activeNotifications
        val filteredByTicketId =
            allNotifications.filter { it.id == params?.ticketId.hashCode() }
        val filteredByTag = filteredByTicketId.filter { it.tag == tag }

        for (notification in filteredByTag) {
            notificationManager.cancel(tag, notification.id)
        }
    }
}
