/*
 * Sends SDK messages to two places: the ServiceLocator logger when one is set, and Logcat with the
 * Shake class's simple name as tag. Debug messages always go to the ServiceLocator logger. As
 * written, isDebugEnabled returns false, so debug messages never reach Logcat.
 */
package com.syvinor.shake.internal

import android.util.Log

import com.syvinor.shake.LogLevel
import com.syvinor.shake.Shake

internal object ShakeLogger {

    @JvmStatic
    fun isDebugEnabled(): Boolean {
        return false
    }

    @JvmStatic
    fun logError(msg: String) {
        ServiceLocator.logger?.log(LogLevel.ERROR, msg)
        Log.e(Shake::class.java.simpleName, msg)
    }

    @JvmStatic
    fun logInfo(msg: String) {
        ServiceLocator.logger?.log(LogLevel.INFO, msg)
        Log.i(Shake::class.java.simpleName, msg)
    }

    @JvmStatic
    fun logDebug(msg: String) {
        ServiceLocator.logger?.log(LogLevel.DEBUG, msg)
        if (isDebugEnabled()) {
            Log.d(Shake::class.java.simpleName, msg)
        }
    }

    @JvmStatic
    fun logErrorWithThrowable(msg: String, throwable: Throwable?) {
        // The logger receives a single string with the message first and the throwable's stack
        // trace text after it.
        ServiceLocator.logger?.log(
            LogLevel.ERROR,
            """
     $msg
     ${android.util.Log.getStackTraceString(throwable)}
     """.trimIndent()
        )
        Log.e(Shake::class.java.simpleName, msg, throwable)
    }

    @JvmStatic
    fun reportErrorRemotely(msg: String, throwable: Throwable?) {
        // Unlike the other error methods, this one writes nothing to Logcat. With no logger set,
        // the call does nothing.
        ServiceLocator.logger?.log(
            LogLevel.ERROR,
            """
     $msg
     ${android.util.Log.getStackTraceString(throwable)}
     """.trimIndent()
        )
    }

    @JvmStatic
    fun logDebugWithThrowable(msg: String, throwable: Throwable?) {
        ServiceLocator.logger?.log(
            LogLevel.DEBUG,
            """
     $msg
     ${android.util.Log.getStackTraceString(throwable)}
     """.trimIndent()
        )
        if (isDebugEnabled()) {
            Log.d(Shake::class.java.simpleName, msg, throwable)
        }
    }

    @JvmStatic
    fun logWarning(msg: String) {
        ServiceLocator.logger?.log(LogLevel.WARN, msg)
        Log.w(Shake::class.java.simpleName, msg)
    }
}
