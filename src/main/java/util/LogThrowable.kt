@file:JvmName("LogThrowable")

package util

import timber.log.Timber

/**
 * Logs the throwable as an error; the planted trees (CrashlyticsReportingTree) report it.
 */
fun logThrowable(throwable: Throwable) {
    Timber.e(throwable)
}

/**
 * Same as [logThrowable], called on the throwable itself.
 */
@JvmName("logThrowableOf")
fun Throwable.logThrowable() = logThrowable(this)
