/*
 * Wraps each RoktApi call in a switch to the injected IO dispatcher, and adds retrying with
 * exponential backoff for the init and experience fetches. The posting, icon and font calls run
 * once with no retry. retrying asks isRetirable whether a failure is worth another attempt.
 * Timeouts, interrupted I/O and three server error codes count as transient. getExperience also
 * checks the response and copies one header onto the parsed body.
 */
package com.raltetia.network

import com.raltetia.network.api.LayoutRequest
import com.raltetia.network.api.NetworkInitResponse
import com.raltetia.network.api.RoktApi
import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.timings.TimingsRequest
import j10.h0_2
import java.io.InterruptedIOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlin.math.pow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import o00.y0_2
import retrofit2.Response
import s20.m_2

public class RoktNetworkDataSourceImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val roktApi: RoktApi,
) : RoktNetworkDataSource {
    override suspend fun init(): NetworkInitResponse =
        withContext(ioDispatcher) {
            // Uses retrying's defaults: three attempts in total and no fallback, so the last
            // failure reaches the caller.
            retrying { roktApi.init() }
        }

    override suspend fun getExperience(
        layoutRequest: LayoutRequest,
        sessionId: String,
    ): NetworkExperienceResponse =
        withContext(ioDispatcher) {
            val experienceResponseApiResponse =
                retrying {
                    roktApi.experience(
                        pageIdentifier = layoutRequest.pageIdentifier,
                        sessionId = sessionId,
                        layoutRequest = layoutRequest,
                    )
                }
            val experienceResponse: NetworkExperienceResponse? = experienceResponseApiResponse.body()
            // An unsuccessful status or a missing body throws IllegalStateException carrying the
            // HTTP message, so a caller never gets a partial result.
            check(experienceResponseApiResponse.isSuccessful && experienceResponse != null) {
                experienceResponseApiResponse.message()
            }
            experienceResponse.apply {
                // The experience type comes from the response headers, not the JSON body, and
                // stays null when the server omits that header.
                experienceTypeHeader =
                    experienceResponseApiResponse
                        .headers()[ROKT_EXPERIENCE_TYPE]
            }
        }

    override suspend fun postEvents(
        eventRequests: List<NetworkEventRequest>,
        sessionId: String,
    ) {
        withContext(ioDispatcher) {
            // Events, diagnostics and timings are sent once, and any failure goes straight to the
            // caller.
            roktApi.postEvents(sessionId, eventRequests)
        }
    }

    override suspend fun postDiagnostics(
        diagnosticRequest: NetworkDiagnosticRequest,
        sessionId: String,
    ) {
        withContext(ioDispatcher) {
            roktApi.postDiagnostics(sessionId, diagnosticRequest)
        }
    }

    override suspend fun postTimings(
        timingsRequest: TimingsRequest,
        sessionId: String,
        pageId: String,
        pageInstanceGuid: String,
        selectionId: String,
    ) {
        withContext(ioDispatcher) {
            roktApi.postTimings(sessionId, pageId, pageInstanceGuid, selectionId, timingsRequest)
        }
    }

    override suspend fun getRoktIcons(roktIconsUrl: String): Response<Void> =
        withContext(ioDispatcher) {
            roktApi.getRoktIcons(roktIconsUrl)
        }

    override suspend fun getCustomFont(customFontUrl: String): h0_2 =
        withContext(ioDispatcher) {
            roktApi.getCustomFont(customFontUrl)
        }

    companion object {
        /**
         * Header name looked up in getExperience.
         */
        private const val ROKT_EXPERIENCE_TYPE = "rokt-experience-type"
    }
}

public const val REAL_TIME_EVENTS_VERSION: String = "1.0"
public const val HTTP_ERROR_INTERNAL: Int = 500
public const val HTTP_ERROR_BAD_GATEWAY: Int = 502
public const val HTTP_ERROR_SERVER_NOT_AVAILABLE: Int = 503

/**
 * Returns true for TimeoutException, InterruptedIOException, or an m_2 whose a() is 500, 502 or
 * 503. Any other code, such as 404, or any other exception type returns false.
 */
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

/**
 * The loop runs block at most maxAttempts - 1 times, and the final call outside it is never
 * retried. With the defaults, failures wait intervalMillis(1) = 100 ms and then intervalMillis(2)
 * = 200 ms before the third and last try. A maxAttempts of 1 or less skips the loop and calls
 * block once.
 */
public suspend fun <T> retrying(
    fallbackValue: T? = null,
    maxAttempts: Int = 3, // Total attempts including the initial one
    intervalMillis: (Int) -> Long = { attempt -> (100 * 2.0.pow(attempt - 1)).toLong() }, // Exponential backoff
    retryCheck: (Throwable) -> Boolean = { throwable -> isRetirable(throwable) },
    block: suspend () -> T,
): T? {
    return try {
        var currentAttempt = 0
        while (currentAttempt < maxAttempts - 1) {
            try {
                return block() // Attempt the operation
            } catch (e: Exception) {
                // Cancellation is never retried, so cancelling the coroutine stops the loop at
                // once. A non-retriable error is rethrown here and lands in the outer catch.
                e.takeIf { e !is CancellationException && retryCheck(e) }
                    ?.let {
                        y0_2.b(intervalMillis(currentAttempt + 1)) // Wait before next attempt
                    } ?: throw e // Non-retriable exception
            }
            currentAttempt++
        }
        block() // Last attempt
    } catch (cancellationException: Exception) {
        // Cancellation is rethrown even when a fallback is set, so it is never turned into a
        // value.
        if (cancellationException is CancellationException) {
            throw cancellationException
        }
        // Any other failure, including a non-retriable one from the loop, yields fallbackValue
        // when it is non-null and is rethrown otherwise.
        fallbackValue ?: throw cancellationException
    }
}
