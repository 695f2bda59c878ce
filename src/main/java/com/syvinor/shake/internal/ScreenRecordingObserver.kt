/*
 * Turns app foreground transitions and activity resumes into screen-recording permission requests.
 * start() must be called first to register the lifecycle callbacks and the background listener. On
 * foreground it remembers whether the recording service was running and stops it. When an allowed
 * activity resumes with screen recording enabled and no service running, it watches keyboard
 * visibility on the content view. When the keyboard hides, it picks a permission request from
 * isEnabled, wasRecording and the auto and in-app feature flags.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.app.Application
import android.view.View
import com.syvinor.shake.internal.helpers.BackgroundObserver

internal class ScreenRecordingObserver(
    private val application: Application,
    private val screenRecordingManager: ScreenRecordingController,
    private val featureFlagProvider: FeatureFlagProvider,
    private val backgroundObserver: BackgroundObserver
) : ActivityCallbacks(), AppBackgroundListener {

    /**
     * Starts true and is cleared after the first keyboard-hidden request; the shown code never
     * sets it back, so that first request happens once per observer.
     */
    private var isEnabled = true
    /**
     * Set only in onForeground and cleared after a follow-up permission request, so each
     * interruption triggers at most one request.
     */
    private var wasRecording = false
    override fun onBackground() {
    }

    override fun onForeground() {
        // Remember whether recording was running, then stop it
        wasRecording =
            screenRecordingManager.isServiceRunning()
        screenRecordingManager.stopRecording(null)
    }


    fun start() {
        application.registerActivityLifecycleCallbacks(this)
        backgroundObserver.setListener(this)
        backgroundObserver.register()
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        if (ActivityUtils.isAllowed(activity) && featureFlagProvider.isScreenRecordingEnabled()) {
            if (!screenRecordingManager.isServiceRunning()) {
                activity.findViewById<View>(android.R.id.content)?.let {
                    // A new listener is attached every time a qualifying activity resumes, and all
                    // of them share the isEnabled and wasRecording fields.
                    KeyboardVisibilityDetector.observe(
                        it,
                        object : KeyboardVisibilityDetector.KeyboardVisibilityListener {
                            override fun onKeyboardShown() {
                            }

                            override fun onKeyboardHidden() {

                                // First time: request in-app recording permission
                                if (isEnabled) {
                                    screenRecordingManager.requestInAppRecordingPermission()
                                    isEnabled = false

                                    return
                                }

                                // Recording was interrupted while auto and in-app recording are both off
                                if (wasRecording && !featureFlagProvider.isAutoRecordingEnabled() && !featureFlagProvider.isInAppRecordingEnabled()) {
                                    screenRecordingManager.requestInAppRecordingPermission()

                                    wasRecording = false
                                }


                                // Recording was interrupted while auto recording is on
                                if (wasRecording && featureFlagProvider.isAutoRecordingEnabled() && !featureFlagProvider.isInAppRecordingEnabled()) {
                                    screenRecordingManager.requestAutoRecordingPermission()

                                    wasRecording = false
                                }
                            }
                        })

                }
            }
        }
    }
}
