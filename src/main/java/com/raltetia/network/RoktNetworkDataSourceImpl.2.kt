package com.raltetia.network

import java.io.InterruptedIOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException

import kotlin.math.pow

import o00.y0_2

import s20.m_2

public const val REAL_TIME_EVENTS_VERSION: String = "1.0"
public const val HTTP_ERROR_INTERNAL: Int = 500
public const val HTTP_ERROR_BAD_GATEWAY: Int = 502
public const val HTTP_ERROR_SERVER_NOT_AVAILABLE: Int = 503

public fun isRetirable(throwable: Throwable): Boolean {
    return when (throwable) {
        is TimeoutException -> true
        is InterruptedIOException -> true
        is m_2 -> when (throwable.a()) {
            HTTP_ERROR_INTERNAL, HTTP_ERROR_BAD_GATEWAY, HTTP_ERROR_SERVER_NOT_AVAILABLE -> true
            else -> false
        }
        else -> false
    }
}

public suspend fun <T> retrying(
    fallbackValue: T? = null,
    maxAttempts: Int = 3, // Total attempts including the initial one
    intervalMillis: (Int) -> Long = { attempt -> (100 * 2.0.pow(attempt - 1)).toLong() }, // Exponential backoff
    retryCheck: (Throwable) -> Boolean = { throwable -> isRetirable(throwable) },
    block: suspend () -> T,
): T? {
    return try {
        var currentAttempt = 0
        // Only maxAttempts - 1 tries run in the loop; the last runs below so its failure skips the
        // retry check. With maxAttempts of 1 or less, block runs once.
        while (currentAttempt < maxAttempts - 1) {
            try {
                return block() // Attempt the operation
            } catch (e: Exception) {
                // Non-retriable errors thrown here reach the outer catch, so they also yield
                // fallbackValue.
                e.takeIf { e !is CancellationException && retryCheck(e) }
                    ?.let {
                        // Default backoff: attempt 1 waits 100 ms, attempt 2 waits 200 ms.
                        y0_2.b(intervalMillis(currentAttempt + 1)) // Wait before next attempt
                    } ?: throw e // Non-retriable exception
            }
            currentAttempt++
        }
        block() // Last attempt
    } catch (cancellationException: Exception) {
        // Cancellation always propagates, never replaced by fallbackValue.
        if (cancellationException is CancellationException) {
            throw cancellationException
        }
        fallbackValue ?: throw cancellationException
    }
}
