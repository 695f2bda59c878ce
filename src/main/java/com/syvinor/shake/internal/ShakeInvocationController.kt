/*
 * Starts the Shake activity after filling the shared ShakeInvocationData holder with a report's
 * video path, screenshot path and ShakeReport, or clearing them. Each public entry point cancels
 * the app initializer, stops if the shake feature flag is off, then calls resetState, writes the
 * data fields and calls openShakeActivity with a screen code. prepareInvocationData, openTicket
 * and prepareReport run in a coroutine on the IO dispatcher and switch to Main for resetState and
 * the activity start. dismiss and openReport run directly on the caller's thread. The data fields
 * are always written before the activity is started.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.content.Context
import android.content.Intent
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.ui.ShakeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ShakeInvocationController(
    private val screenProvider: CurrentActivityHolder,
    private val featureFlagProvider: FeatureFlagProvider,
    private val touchTracker: TouchTracker,
    private val screenRecordingManager: ScreenRecordingController,
    private val invocationData: ShakeInvocationData,
    private val reportBuilder: ShakeReportGenerator,
    private val registerAppUseCase: AppInitializer,
    private val userRepository: UserRepository,
) {
    /**
     * Nothing in this class cancels this scope, so coroutines launched here run to completion even
     * after the caller goes away.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * This may stay null, and resetState then skips the pause notification.
     */
    private var listener: ShakeManager? = null

    /**
     * Builds a full report with logs and recording requested and a screenshot only if its flag is
     * on. If the user is not registered, it falls back to dismiss, which opens the screen with
     * code 0 and no data.
     */
    fun prepareInvocationData() {
        coroutineScope.launch {
            if (!userRepository.isUserRegistered()) {
                withContext(Dispatchers.Main) {
                    dismiss()
                }
                return@launch
            }
            // The unregistered path skips this cancel, but dismiss cancels the initializer itself.
            registerAppUseCase.cancel()

            if (!featureFlagProvider.isShakeEnabled()) {
                return@launch
            }

            withContext(Dispatchers.Main) {
                this@ShakeInvocationController.resetState()
            }

            val withScreenshot = featureFlagProvider.isScreenshotEnabled()
            // The report is built on the IO thread, after resetState has stopped any recording
            // through its default flag.
            val report =
                reportBuilder.createReport(withScreenshot, isScreenRecordingEnabled = true, logs = true)
            invocationData.videoPath = report.videoPath
            invocationData.screenshotPath = report.screenshotPath
            invocationData.shakeReport = report.shakeReport
            withContext(Dispatchers.Main) {
                this@ShakeInvocationController.openShakeActivity(99)
            }
        }
    }

    fun setListener(listener: ShakeManager?) {
        this@ShakeInvocationController.listener = listener
    }

    /**
     * If shake is disabled this only cancels the initializer, so no state is reset and no activity
     * opens.
     */
    fun dismiss() {
        registerAppUseCase.cancel()

        if (!featureFlagProvider.isShakeEnabled()) {
            return
        }

        this.resetState()
        invocationData.videoPath = null
        invocationData.screenshotPath = null
        invocationData.shakeReport = null

        openShakeActivity(0)
    }

    /**
     * Like prepareInvocationData, but it clears all capture data and passes ticketId along with
     * screen code 3.
     */
    fun openTicket(ticketId: String) {
        coroutineScope.launch {
            if (!userRepository.isUserRegistered()) {
                // As in prepareInvocationData, this call is moved to Main, so dismiss runs on
                // the main thread here.
                withContext(Dispatchers.Main) {
                    dismiss()
                }
                return@launch
            }
            registerAppUseCase.cancel()

            if (!featureFlagProvider.isShakeEnabled()) {
                return@launch
            }

            withContext(Dispatchers.Main) {
                this@ShakeInvocationController.resetState()
            }
            invocationData.videoPath = null
            invocationData.screenshotPath = null
            invocationData.shakeReport = null

            withContext(Dispatchers.Main) {
                this@ShakeInvocationController.openShakeActivity(
                    3,
                    ticketId
                )
            }
        }
    }

    /**
     * Uses paths and a report supplied by the caller instead of building one, so no coroutine or
     * thread switch is involved.
     */
    fun openReport(
        screenshot: String, video: String, report: ShakeReport
    ) {
        registerAppUseCase.cancel()

        if (!featureFlagProvider.isShakeEnabled()) {
            return
        }

        resetState()
        invocationData.videoPath = video
        invocationData.screenshotPath = screenshot
        invocationData.shakeReport = report

        openShakeActivity(1)
    }

    /**
     * Unlike prepareInvocationData, this has no registration check, and it leaves any screen
     * recording running.
     */
    fun prepareReport(
        withScreenshot: Boolean,
        withVideo: Boolean,
        withLogs: Boolean
    ) {
        coroutineScope.launch {
            registerAppUseCase.cancel()

            if (!featureFlagProvider.isShakeEnabled()) {
                return@launch
            }

            // keep recording
            withContext(Dispatchers.Main) {
                this@ShakeInvocationController.resetState(stopRecordingFlag = false)
            }

            val report = reportBuilder.createReport(withScreenshot, withVideo, withLogs)
            invocationData.videoPath = report.videoPath
            invocationData.screenshotPath = report.screenshotPath
            invocationData.shakeReport = report.shakeReport
            withContext(Dispatchers.Main) {
                this@ShakeInvocationController.openShakeActivity(1)
            }
        }
    }

    /**
     * The in-progress flag is set before the listener is told the activity paused, and touches are
     * cleared before recording stops.
     */
    private fun resetState(stopRecordingFlag: Boolean = true) {
        ShakeSettings.setInProgress(true)
        listener?.onActivityPaused()

        // Resets all user gestures state.
        touchTracker.resetTouches()

        if (stopRecordingFlag) {
            screenRecordingManager.stopRecording(null)
        }
    }

    /**
     * The current activity from the weak reference is preferred, with the application context as
     * fallback. If both are null, nothing is started and only the first debug line is logged.
     */
    private fun openShakeActivity(
        shakeScreen: Int,
        ticketId: String = ""
    ) {
        ShakeLogger.logDebug("Opening Shake.")

        var context: Context? = screenProvider.getActivityRef()?.get()
        if (context == null) {
            context = ShakeSettings.getAppContext()
        }
        if (context != null) {
            ShakeLogger.logDebug("Context found.")
            val intent = Intent(context, ShakeActivity::class.java)
            intent.putExtra("shakeScreen", shakeScreen)
            intent.putExtra("ticketId", ticketId)

            // if passing Application context, new activity needs to start on a new task
            if (context is Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // notify the open listener unless either open flag is set
            if (!featureFlagProvider.isCustomOpenDisabled() && !featureFlagProvider.isDefaultOpenDisabled()) {
                ShakeSettings.getGlobalReportConfiguration()?.shakeOpenListener?.onShakeOpen()
            }

            // clear flags
            ShakeSettings.setShakeOpen(false)
            ShakeSettings.setReportOpen(false)

            // Both open flags were cleared before this call, so they are already false when the
            // activity launches.
            context.startActivity(intent)
        }
    }
}
