/*
 * Collects fatal and non-fatal crash reports, attaching a screenshot of the current activity and,
 * for non-fatals, the stopped screen recording. Construction registers this object with the crash
 * handler, and installUncaughtHandler puts that handler in place of the previous default one;
 * handleException, the CrashHandler callback, forwards to reportFatal. Fatal reports are built on
 * the calling thread and saved to crash storage, while non-fatal reports run in a coroutine and go
 * to the report uploader. Both paths ignore a null throwable, stop when crash reporting is
 * disabled and log their own exceptions instead of throwing.
 */
package com.syvinor.shake.internal

import android.app.Application
import android.util.Log
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ReportType
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class CrashReporter(
    private val application: Application,
    private val screenProvider: CurrentActivityHolder,
    private val featureFlagProvider: FeatureFlagProvider,
    private val touchTracker: TouchTracker,
    private val shakeScreenCapture: ReportBuilderFactory,
    private val reportBuilder: ReportBuilder,
    private val reportManager: ReportUploader,
    private val crashHandler: CrashHandler2,
    private val crashParser: CrashDataFactory,
    private val crashProvider: CrashReportStorage,
    private val lifecycleCallbacks: ActivityLifecycleCallbacks,
    private val screenRecordingManager: ScreenRecordingController
) : CrashHandler {

    /**
     * All non-fatal work is launched in this scope, and nothing in this class cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.b())

    init {
        // Done in init so the crash handler knows this reporter from construction on, before
        // installUncaughtHandler can be called.
        crashHandler.setReporter(this)
    }

    private fun launchNonFatalReport(e: Throwable, s: String?) {
        scope.launch {
            try {
                touchTracker.reset()
                val ref = screenProvider.getActivityRef()
                val ac = ref?.get()
                // Suspends until the recording controller answers through its callback, and the
                // string it returns becomes the report's local video; if the callback never fires,
                // this coroutine stays suspended and no report is saved.
                val video = awaitResult()
                // Capture switches to the main thread, and with no live activity (no reference
                // held, or it was cleared) the report has no screenshot.
                val shot = if (ac == null) null else withContext(
                    Dispatchers.Main
                ) { shakeScreenCapture.captureScreenshot(ac) }
                
                val report = buildReport(ReportType.NON_FATAL, e, s)
                report.localScreenshot = shot
                report.localVideo = video
                
                reportManager.saveReport(report)
                
                // Only after the report is saved, and only with a live activity, non-fatals
                // enabled and video enabled, is the recording permission requested on the main
                // thread.
                withContext(Dispatchers.Main) {
                    if (
                        ac != null
                        && !featureFlagProvider.isNonFatalDisabled()
                        && featureFlagProvider.isVideoEnabled()
                    ) {
                        screenRecordingManager.requestInAppRecordingPermission()
                    }
                }
            } catch (ex: Exception) {
                ShakeLogger.logDebugWithThrowable("Failed to save non fatal crash", ex)
            }
        }
    }

    fun registerLifecycleCallbacks() {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * The actual work is asynchronous, so this returns before the report has been built or saved.
     */
    fun handleNonFatal(e: Throwable?, s: String?) {
        try {
            if (e == null) return
            if (featureFlagProvider.isNonFatalDisabled()) return
            if (!featureFlagProvider.isCrashReportingEnabled()) return
            launchNonFatalReport(e, s)
        } catch (ex: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to handle non fatal crash", ex)
        }
    }

    fun installUncaughtHandler() {
        // Keeps the previous default handler on the crash handler before taking its place.
        val default = Thread.getDefaultUncaughtExceptionHandler()
        crashHandler.setDefaultHandler(default)
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    override fun handleException(thread: Thread, e: Throwable) {
        reportFatal(e, null)
    }

    /**
     * Runs entirely on the calling thread, which for an uncaught exception is the crashing one, so
     * the report is stored before this returns; unlike the non-fatal path, screenshot capture is
     * not moved to the main thread.
     */
    fun reportFatal(e: Throwable?, s: String?) {
        try {
            if (e == null) return
            if (!featureFlagProvider.isCrashReportingEnabled()) return

            val activity = screenProvider.getActivityRef()?.get()
            touchTracker.flush()

            val shot = if (activity != null) activity.let {
                shakeScreenCapture.captureScreenshot(
                    it
                )
            } else null
            val report = buildReport(ReportType.FATAL, e, s)
            // Fatal reports carry an empty local video; instead, storage records whether the
            // recording service was running.
            report.localVideo = ""
            report.localScreenshot = shot
            report.stackTrace = Log.getStackTraceString(e)
            
            crashProvider.saveReport(report)
            crashProvider.setSendVideo(screenRecordingManager.isServiceRunning())
        } catch (ex: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to report fatal crash", ex)
        }
    }

    /**
     * Turns the callback-based stopRecording into a suspend call; a second onMessage would make
     * the continuation throw IllegalStateException.
     */
    private suspend fun awaitResult(): String {
        return suspendCoroutine { continuation ->
            screenRecordingManager.stopRecording(object : MessageCallback {
                override fun onMessage(v: String) {
                    continuation.resume(v)
                }
            })
        }
    }

    private fun buildReport(
        type: ReportType,
        e: Throwable,
        s: String?
    ): ShakeReport {
        // Only the thread data from the parsed crash goes into the report, the cluster id s may be
        // null, and metadata is read from ReportMetadata each time a report is built.
        val data = crashParser.buildCrashData(e)
        return reportBuilder.setReportData(ReportMetadata.getReportData())
            .setReportType(type)
            .setThreads(data.threads)
            .setClusterId(s)
            .buildReport()
    }
}
