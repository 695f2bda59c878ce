/*
 * Turns a screenshot into an invocation when that feature flag is on, and otherwise does nothing.
 * The configured default screen picks the action. HOME dismisses, CHAT prepares invocation data,
 * and any other screen prepares a report that goes straight to the form and is marked as
 * screenshot-invoked.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.ShakeScreen

internal class ScreenshotInvoker(
    private val featureFlagProvider: FeatureFlagProvider,
    private val shakeReportOpener: ShakeInvocationController
) {

    fun handleScreenshot() {
        if (featureFlagProvider.isScreenshotInvocationEnabled()) {
            ShakeLogger.logDebug("Screenshot invocation")
            when (featureFlagProvider.getDefaultScreen()) {
                ShakeScreen.HOME -> {
                    shakeReportOpener.dismiss()
                }
                ShakeScreen.CHAT -> {
                    shakeReportOpener.prepareInvocationData()
                }
                else -> {
                    val layout = featureFlagProvider.getLayoutFlag()
                    shakeReportOpener.prepareReport(
                        layout = layout,
                        skipToFormScreen = true,
                        screenshotInvocation = true
                    )
                }
            }
        }
    }
}
