/*
 * Cancels every active notification whose tag equals the chat notifications channel id string, so
 * chat notifications posted with that tag are cleared each time the use case runs.
 */
package com.syvinor.shake.internal

import android.app.NotificationManager
import android.content.Context
import com.syvinor.shake.R

internal class ChatNotifier(private val context: Context) : UseCase<Unit, Unit>() {
    override fun execute(params: Unit) {
        val channelId =
            context.getString(R.string.shake_sdk_chat_notifications_channel_id)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val activeNotifications =
            notificationManager.activeNotifications.filter { it.tag == channelId }
        // cancel matches on both tag and id, so notifications with another tag but the same id
        // stay posted.
        activeNotifications.forEach { notificationManager.cancel(channelId, it.id) }
    }
}
