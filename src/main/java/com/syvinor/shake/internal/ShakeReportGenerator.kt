/*
 * Gathers the parts of a report invocation concurrently on the IO dispatcher: it stops the screen
 * recording, captures a screenshot on the main thread and builds a ShakeReport. A flag can skip
 * each part, and a skipped part comes back as null. The results are packed into
 * ShakeInvocationData, with false as its last argument.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ReportType
import com.syvinor.shake.report.ShakeReportData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class ShakeReportGenerator(
    private val screenProvider: CurrentActivityHolder,
    private val shakeScreenCapture: ReportBuilderFactory,
    private val screenRecordingManager: ScreenRecordingController,
    private val shakeReportBuilder: ReportBuilder,
) {
    suspend fun createReport(
        takeScreenshot: Boolean = true,
        recordVideo: Boolean = true,
        shouldBuildReport: Boolean = true,
        data: ShakeReportData = ReportMetadata.getReportData(),
        type: ReportType = ReportType.MANUAL,
    ): ShakeInvocationData {
        return withContext(Dispatchers.IO) {
            // All three async blocks start at once, and the awaits below only set the order of
            // collection. Total time is that of the slowest task. A failure in any task cancels
            // the others and is rethrown from withContext.
            val videoRecordingTask = async {
                if (recordVideo) {
                    stopRecording()
                } else null
            }

            val screenshotTask = async {
                if (takeScreenshot) {
                    captureScreen()
                } else null
            }

            val reportTask = async {
                if (shouldBuildReport) {
                    buildReport(data, type)
                } else null
            }

            // Wait for all tasks to complete
            val videoUrl = videoRecordingTask.await()
            val screenshotUrl = screenshotTask.await()
            val report = reportTask.await()

            ShakeInvocationData(report, screenshotUrl, videoUrl, false)
        }
    }

    /**
     * The capture runs on the main thread. A missing or cleared activity reference passes null to
     * captureScreen.
     */
    private suspend fun captureScreen(): String? = withContext(Dispatchers.Main) {
        val activity = screenProvider.getActivityRef()?.get()
        shakeScreenCapture.captureScreen(activity)
    }

    /**
     * Suspends until the recording callback calls onMessage and uses that message as the video
     * result. The continuation must be resumed exactly once, since a second resume throws.
     */
    private suspend fun stopRecording(): String? = suspendCoroutine { cont ->
        screenRecordingManager.stopRecording(ScreenCaptureCallback(cont))
    }

    private fun buildReport(data: ShakeReportData, type: ReportType): ShakeReport {
        return shakeReportBuilder
            .setReportData(data)
            .setReportType(type)
            .buildReport()
    }

    private class ScreenCaptureCallback(
        private val continuation: Continuation<String?>
    ) : MessageCallback {
        override fun onMessage(message: String) {
            continuation.resume(message)
        }
    }
}
