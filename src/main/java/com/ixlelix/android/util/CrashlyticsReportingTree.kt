package com.ixlelix.android.util

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import errors.ExceptionFilter
import timber.log.Timber

/**
 * Every message becomes a breadcrumb, even when no exception is recorded for it.
 */
class CrashlyticsReportingTree : Timber.Tree() {
    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

        // Adding the message to the breadcrumbs
        crashlytics.log(message)

        // If the error being logged is an assertion error, build a new throwable with a stacktrace
        // that will actually help someone fix the error
        if (priority == Log.ASSERT) {
            // ASSERT is recorded whatever ExceptionFilter says; with no throwable, one is built
            // from the message.
            crashlytics.recordException(t ?: buildLoggableThrowable(message))
        } else {

            // Otherwise, report the throwable with it's original stacktrace if it's a non-ignored
            // exception
            if (t != null) {
                // Below WARN, or when the filter matches, only the breadcrumb is kept.
                if (priority >= Log.WARN && !ExceptionFilter.isFiltered(t)) {
                    crashlytics.recordException(t)
                }
            }
        }
    }

    private fun buildLoggableThrowable(message: String): Throwable {
        val throwable = Throwable(message)
        throwable.stackTrace = throwable.stackTrace
            .copyOfRange(
                skipTimberFrames(throwable.stackTrace),
                throwable.stackTrace.size
            )
        return throwable
    }

    /**
     * Returns the index of the first frame whose class name contains neither "timber" nor
     * "CrashlyticsReportingTree", so the trace starts at the caller. If frames 0 to 2 match, it
     * returns 3. If every frame matches, it returns 0 and the whole trace is kept.
     */
    private fun skipTimberFrames(stackTrace: Array<StackTraceElement>): Int {
        val size = stackTrace.size - 1
        var i = 0
        while (i <= size) {
            val className = stackTrace[i].className
            if (!"timber|CrashlyticsReportingTree".toRegex().containsMatchIn(className)) {
                return i
            } else if (i == size) {
                break
            }
            ++i
        }
        return 0
    }
}
