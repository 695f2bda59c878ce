package com.ixlelix.homer.android.sdk.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.ixlelix.homer.android.sdk.ReservationStatus

/**
 * Stand-in for the gate SDK's notifications (the gate SDK is not in the tree and no registry serves
 * it): no BLE scanning happens here; it finds no beacons, opens no gate. One channel, one plain
 * notification at a time.
 */
internal class NotificationChannels(context: Context) {
    val channelId = "homer_gate"

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager::class.java)
                .createNotificationChannel(NotificationChannel(channelId, "Gate access", NotificationManager.IMPORTANCE_LOW))
        }
    }
}

internal class NotificationFactory(private val context: Context, private val channels: NotificationChannels) {
    fun createForegroundNotification(): Notification = build("Looking for the parking gate")

    fun createNotification(status: ReservationStatus): Notification = build(
        when (status) {
            ReservationStatus.PassedEntryRedeemed -> "Entry gate passed"
            ReservationStatus.PassedExitRedeemed -> "Exit gate passed"
            ReservationStatus.NA -> "Gate status unknown"
        }
    )

    private fun build(title: String) = NotificationCompat.Builder(context, channels.channelId)
        .setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
        .setContentTitle(title)
        .build()
}

internal class NotificationHelper(private val context: Context) {
    fun showNotification(context: Context, notification: Notification) {
        context.getSystemService(NotificationManager::class.java).notify(ID, notification)
    }

    fun cancelNotification() {
        context.getSystemService(NotificationManager::class.java).cancel(ID)
    }

    private companion object {
        const val ID = 4711
    }
}
