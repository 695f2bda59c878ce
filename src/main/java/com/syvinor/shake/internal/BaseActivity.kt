/*
 * Handles a crash report saved by an earlier run once a supported activity starts and its keyboard
 * is next hidden. onActivityStarted attaches a keyboard listener to the content view. When the
 * keyboard hides, it finalizes the screen recording if a video is wanted, then either shows a
 * dialog or sends the report at once. Both dialog actions reload the stored report and reset
 * pendingVideoPath and crashDialog, so a later attempt starts clean.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.view.View
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.ShakeReport

internal class BaseActivity(
    private val crashProvider: CrashReportStorage,
    private val screenRecordingMerger: RecordingFinalizer,
    private val featureFlagProvider: FeatureFlagProvider,
    private val invocationLifecycleObserver: ShakeDialogController,
    private val shakeReportOpener: ShakeInvocationController,
    private val shakeReportSender: ShakeReportAssembler,
) : ActivityCallbacks() {

    /**
     * Path of a finalized recording that exists on disk; stays null when no video is wanted or
     * finalizing produced no file.
     */
    private var pendingVideoPath: String? = null
    /**
     * Dialog shown for the crash; non-null from showCrashDialog until a dialog action loads a
     * report.
     */
    private var crashDialog: StateEvent? = null

    // Opens the crash report in the app so the user can complete it manually.
    private fun openScreenshotReport() {
        val report = crashProvider.loadCrashReport()

        if (report != null) {
            val screenshotPath = report.localScreenshot

            // Media paths are blanked on the report itself and passed to openReport separately;
            // the video comes from pendingVideoPath, not from the stored report.
            report.localVideo = ""
            report.localScreenshot = ""

            shakeReportOpener.openReport(screenshotPath ?: "", pendingVideoPath ?: "", report)

            // Reset properties for another reporting attempt.
            pendingVideoPath = null
            crashDialog = null
        }
    }

    // Sends the crash report with its screen recording automatically.
    private fun sendVideoReport() {
        val report = crashProvider.loadCrashReport()

        if (report != null) {
            // May be null, in which case the report is filled without a video.
            report.localVideo = pendingVideoPath

            shakeReportSender.fillReport(report)

            // Reset properties for another reporting attempt.
            pendingVideoPath = null
            crashDialog = null
        }
    }

    fun hasCrashDialog(): Boolean {
        return crashDialog != null
    }

    private fun showCrashDialog(activity: Activity) {
        // A crash dialog that is still open is dismissed before a new one is created.
        crashDialog?.dismissAndClear()

        val dialog = StateEvent(
            title = activity.getString(R.string.shake_sdk_dialog_crash_title),
            message = activity.getString(R.string.shake_sdk_dialog_crash_message),
            primaryButtonText = activity.getString(R.string.shake_sdk_dialog_crash_button),
            primaryButtonAction = {
                openScreenshotReport()
                invocationLifecycleObserver.attachScreenListener(activity)
            },
            secondAction = {
                sendVideoReport()
                invocationLifecycleObserver.attachScreenListener(activity)
            },
            icon = R.drawable.shake_sdk_ic_crash_detected,
            closedByUser = true
        )

        crashDialog = dialog
        // buildDialog may return null, in which case nothing is shown but crashDialog still holds
        // the event.
        dialog.buildDialog(activity)?.showDialog()
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)

        if (ActivityUtils.isSupportedActivity(activity) && crashProvider.hasCrashReport()) {
            val rootView = activity.findViewById<View>(android.R.id.content)

            if (rootView != null) {
                KeyboardVisibilityDetector.addListener(rootView, object : KeyboardVisibilityListener {
                    override fun onKeyboardShown() {
                    }

                    override fun onKeyboardHidden() {
                        try {
                            // The pendingVideoPath check keeps later keyboard-hidden events from
                            // finalizing the same recording again.
                            if (crashProvider.shouldSendVideo() && pendingVideoPath == null) {
                                val recordingFilePath = crashProvider.getRecordingFile().absolutePath
                                screenRecordingMerger.finalizeRecording(recordingFilePath)

                                if (FileUtils.fileExists(recordingFilePath)) {
                                    pendingVideoPath = recordingFilePath
                                }
                            }

                            // With crash recording off the user is not asked, and the report goes
                            // out straight away.
                            if (featureFlagProvider.isCrashRecordingEnabled()) {
                                showCrashDialog(activity)
                            } else {
                                sendVideoReport()
                            }
                        } catch (e: Exception) {
                            // Any failure here is only logged, leaving the stored report and both
                            // fields as they were when it threw.
                            ShakeLogger.logDebug("Failed to handle saved crash.")
                        }
                    }
                })
            }
        }
    }
}
