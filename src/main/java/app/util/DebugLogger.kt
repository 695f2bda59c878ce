/*
 * Forwards each message to a LogSink built once at construction, enabled by whether the
 * application info carries FLAG_DEBUGGABLE.
 */
package app.util

import android.content.Context
import android.content.pm.ApplicationInfo
import app.network.interceptors.HttpErrorLoggingInterceptor.LogSink

class DebugLogger(context: Context) : MessageLogger {

    private val debuggable =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    private var forceDebug = false

    private val logger = LogSink.create(debuggable || forceDebug)

    override fun log(message: String) {
        logger.log(message)
    }
}
