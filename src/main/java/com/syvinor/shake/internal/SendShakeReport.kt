/*
 * Turns the callback-based ReportUploader into a suspend call: execute suspends until the uploader
 * answers, then returns the ticket id on success or throws on failure.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Sends Shake report.
 */
internal class SendShakeReport(private val shakeReportManager: ReportUploader) :
    CoroutineTask<SendShakeReport.Params, String>() {

    override suspend fun execute(params: Params?): String {
        // Null params fail at once, before any upload starts.
        if (params == null) {
            throw Exception("Params not provided")
        }
        return suspendCoroutine { continuation ->
            shakeReportManager.upload(
                params.shakeReport,
                SendReportCallback(
                    continuation
                )
            )
        }
    }

    data class Params(val shakeReport: ShakeReport)


    /**
     * Each callback wraps one continuation, so it may fire only once; resuming it a second time
     * throws IllegalStateException.
     */
    class SendReportCallback(private val continuation: Continuation<String>) : ShakeReportCallback {
        override fun onSuccess(ticketId: String) {
            continuation.resume(ticketId)
        }

        override fun onFailure() {
            continuation.resumeWithException(Exception("Failed to send shake report"))
        }
    }
}
