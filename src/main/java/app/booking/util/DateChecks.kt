package app.booking.util

import java.util.Date

/**
 * True when the date lies after the current time.
 */
fun isFuture(date: Date): Boolean = date.after(Date())

@JvmName("isFutureReceiver")
fun Date.isFuture(): Boolean = isFuture(this)
