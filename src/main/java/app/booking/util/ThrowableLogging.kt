package app.booking.util

import timber.log.Timber

/**
 * Logs the throwable as an error; the planted trees pass it on (CrashlyticsReportingTree records it).
 */
fun logThrowable(throwable: Throwable) {
    Timber.e(throwable)
}

@JvmName("logThrowableReceiver")
fun Throwable.logThrowable() = logThrowable(this)
