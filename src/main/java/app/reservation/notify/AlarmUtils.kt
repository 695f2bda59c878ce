package app.reservation.notify

import android.app.AlarmManager
import android.app.PendingIntent
import android.os.Build

/**
 * Schedules an exact alarm where allowed; on S and newer releases without exact-alarm permission
 * it uses an inexact alarm so scheduling still succeeds.
 */
internal fun AlarmManager.setAlarmCompat(
    type: Int,
    triggerAtMillis: Long,
    pendingIntent: PendingIntent
) {
    // Falls back to an inexact alarm when exact alarms may not be scheduled
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !canScheduleExactAlarms()) {
        set(type, triggerAtMillis, pendingIntent)
    } else {
        setExact(type, triggerAtMillis, pendingIntent)
    }
}
