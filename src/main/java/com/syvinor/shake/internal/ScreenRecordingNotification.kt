/*
 * Builds the notification shown while the screen is recorded. Its title and text come from string
 * resources and it is tinted with the error colour. createNotification registers the channel
 * itself, so callers need no separate setup. It returns the built Notification without posting it.
 */
package com.syvinor.shake.internal

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.syvinor.shake.R

internal class ScreenRecordingNotification(private val context: Context) {

    private fun createChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID, "Screen recording", NotificationManager.IMPORTANCE_DEFAULT
        )
        // Clearing the sound makes the channel silent despite its default importance. Android
        // fixes a channel's sound once the channel exists, so a later change here does not reach
        // installs that already created it.
        channel.setSound(null, null)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    fun createNotification(): Notification {
        // Registering an existing channel ID again does not fail, so this can run on every call.
        createChannel()

        val bigTextStyle = NotificationCompat.BigTextStyle().bigText(
            context.getString(R.string.shake_sdk_notification_screen_recording_message)
        )

        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.shake_sdk_ic_notification_screen_recording)
            .setContentTitle(context.getString(R.string.shake_sdk_notification_screen_recording_title))
            .setColor(ContextCompat.getColor(context, R.color.shake_sdk_error_color))
            .setStyle(bigTextStyle)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setVibrate(longArrayOf(0L))
            .build()
    }

    companion object {
        private const val CHANNEL_ID = "screen_recording"
    }

}
