/*
 * Builds and uploads silent automatic reports on an IO coroutine scope, gated by feature flags.
 * sendSilentReport merges attachments, asks the generator for a silent report, trims it to what
 * the configuration allows, then waits on the callback-based uploader through a suspending
 * wrapper. A mutex runs reports one at a time, and a successful upload can show a ticket dialog on
 * the main thread.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.ShakeReportConfiguration
import com.syvinor.shake.internal.domain.models.CustomField
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ReportType
import com.syvinor.shake.report.ShakeFile
import com.syvinor.shake.report.ShakeReportData
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class ReportUploader2(
    private val screenProvider: CurrentActivityHolder,
    private val featureFlagProvider: FeatureFlagProvider,
    private val reportManager: ReportUploader,
    private val lifecycleObserver: ShakeDialogController,
    private val shakeReportGenerator: ShakeReportGenerator,
    private val screenRecordingManager: ScreenRecordingController,
) {
    private val scope = CoroutineScope(Dispatchers.IO)
    private val mutex = Mutex()

    fun sendSilentReport(
        reportTitle: String?,
        defaultAttachments: ShakeReportData?,
        customAttachments: ShakeReportData?,
        config: ShakeReportConfiguration?,
    ) {
        // Without a configuration, or when silent reporting is blocked or not allowed, nothing is
        // launched.
        config ?: return
        if (featureFlagProvider.isSilentReportingBlocked() || !featureFlagProvider.isSilentReportingAllowed()) {
            return
        }

        scope.launch {
            // Held across generation and the whole upload, so a second call waits until the first
            // report finishes.
            mutex.withLock {
                val mergedAttachments = mergeAttachedFiles(customAttachments, defaultAttachments)

                val data = shakeReportGenerator.createReport(
                    includeScreenshot = config.screenshot,
                    includeVideo = config.video,
                    silent = true,
                    customAttachments = mergedAttachments,
                    reportType = ReportType.AUTOMATIC
                )
                if (featureFlagProvider.isInAppRecordingEnabled()) {
                    screenRecordingManager.requestInAppRecordingPermission()
                }

                val report = data.shakeReport
                val screenshotPath = data.screenshotPath
                val videoPath = data.videoPath
                // A null report is skipped with no upload and no log.
                report?.let {
                    // Replaces any existing custom fields with a single title field; a null title
                    // becomes an empty string.
                    it.customFields = listOf(CustomField("title", "Title", reportTitle ?: ""))

                    // Media paths are attached only when requested, and black box and activity
                    // history are dropped when not requested.
                    if (config.screenshot) it.localScreenshot = screenshotPath
                    if (config.video) it.localVideo = videoPath
                    if (!config.blackBoxData) it.blackBox = null
                    if (!config.activityHistoryData) it.activityHistory = null

                    if (uploadReport(report)) {
                        if (config.showReportSentMessage) {
                            // With no current activity the sent message is skipped.
                            val activity = screenProvider.getCurrentActivity()?.get()
                            if (activity != null) {
                                withContext(Dispatchers.Main) {
                                    lifecycleObserver.showTicketDialog(activity)
                                }
                            }
                        }
                    } else {
                        ShakeLogger.logDebug("Failed uploading silent report")
                    }
                }
            }
        }
    }

    /**
     * Concatenates both file lists, files of the first argument first; a null argument or null
     * file list adds nothing, so two nulls give an empty list.
     */
    private fun mergeAttachedFiles(
        defaultAttachments: ShakeReportData?,
        customAttachments: ShakeReportData?
    ): ShakeReportData {
        val defaultAttachmentFiles = defaultAttachments?.attachedFiles()
        val customAttachmentFiles = customAttachments?.attachedFiles()
        val joinedList = ArrayList<ShakeFile>()

        defaultAttachmentFiles?.let { files ->
            joinedList.addAll(files)
        }

        customAttachmentFiles?.let { files ->
            joinedList.addAll(files)
        }

        return ShakeReportData { joinedList }
    }

    /**
     * Suspends until the uploader calls back: true on success, with the ticket id ignored, false
     * on failure. Until then the caller keeps holding the mutex.
     */
    private suspend fun uploadReport(report: ShakeReport): Boolean =
        suspendCoroutine { cont ->
            reportManager.upload(report, object : ShakeReportCallback {
                override fun onSuccess(ticketId: String) {
                    cont.resume(true)
                }

                override fun onFailure() {
                    cont.resume(false)
                }
            })
        }
}
