/*
 * Requests screen capture permission and starts or stops the screen recording service for two
 * targets, in-app and automatic recordings, each with its own RecordingDirectory. Permission
 * requests go through RequestPermissionActivity with request code 0 for in-app and 1 for auto,
 * each gated by its feature flag. A start call needs a ready ShakeState, whose result code and
 * data are handed to the service with the target directory. stopRecording stores a callback that
 * notifyRecordingResult later delivers once, or delivers null at once when no service runs.
 */
package com.syvinor.shake.internal

import android.content.Context
import android.content.Intent
import com.syvinor.shake.internal.shake.recording.ScreenRecordingService
import com.syvinor.shake.ui.permissions.RequestPermissionActivity

internal class ScreenRecordingController(
    private val context: Context,
    private val featureFlagProvider: FeatureFlagProvider,
    private val inAppRecordingStorage: RecordingDirectory,
    private val autoRecordingStorage: RecordingDirectory
) {
    private var resultCallback: MessageCallback? = null

    fun startAutoRecording(permission: ShakeState) {
        if (permission.isReady) {
            startRecordingService(permission, autoRecordingStorage)
        }
    }

    fun startInAppRecording(permission: ShakeState) {
        if (permission.isReady) {
            startRecordingService(permission, inAppRecordingStorage)
        }
    }

    fun clearInAppRecordings() {
        inAppRecordingStorage.clear()
    }

    fun isServiceRunning(): Boolean {
        return ActivityUtils.isServiceRunning(context, ScreenRecordingService::class.java)
    }

    fun stopRecording(callback: MessageCallback?) {
        resultCallback = callback
        if (isServiceRunning()) {
            val intent = Intent(context, ScreenRecordingService::class.java)
            // The callback stays pending here until something calls notifyRecordingResult with the
            // recording path.
            context.stopService(intent)
        } else {
            notifyRecordingResult(null)
        }
    }

    fun notifyRecordingResult(path: String?) {
        resultCallback?.onMessage(path)
        // Clearing makes each stored callback fire at most once; a second notify without a new
        // stopRecording does nothing.
        resultCallback = null
    }

    private fun requestScreenRecordingPermission(requestCode: Int) {
        // No permission is requested while a recording is already running.
        if (!isServiceRunning()) {
            try {
                val intent = RequestPermissionActivity.createScreenRecordingIntent(
                    context,
                    requestCode
                )

                // context may not be an Activity, and starting an activity from such a context
                // requires FLAG_ACTIVITY_NEW_TASK.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } catch (e: Exception) {
                ShakeLogger.logDebugWithThrowable("Failed to request screen recording.", e)
            }
        }
    }

    private fun startRecordingService(state: ShakeState, directory: RecordingDirectory) {
        // A running service is left alone, so a second start, even for the other directory, is
        // ignored.
        if (!isServiceRunning()) {
            try {
                val intent = Intent(context, ScreenRecordingService::class.java)
                intent.putExtra("EXTRA_RESULT_CODE", state.resultCode)
                intent.putExtra("EXTRA_DATA", state.resultData)
                intent.putExtra("EXTRA_DIRECTORY", directory)

                context.startForegroundService(intent)
            } catch (e: Exception) {
                ShakeLogger.logDebugWithThrowable("Failed to start screen recording.", e)
            }
        }
    }

    fun requestInAppRecordingPermission() {
        // In-app recording permission is requested only when in-app recording is enabled.
        if (featureFlagProvider.isInAppRecordingEnabled()) {
            requestScreenRecordingPermission(APP_RECORDING_CODE)
        }
    }

    fun requestAutoRecordingPermission() {
        if (!featureFlagProvider.isAutoRecordingEnabled()) return
        requestScreenRecordingPermission(AUTO_RECORDING_CODE)
    }

    companion object {
        private const val APP_RECORDING_CODE = 0
        private const val AUTO_RECORDING_CODE = 1
    }
}
