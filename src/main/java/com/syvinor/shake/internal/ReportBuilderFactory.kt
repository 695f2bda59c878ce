package com.syvinor.shake.internal

import android.app.Activity
import java.io.File

internal class ReportBuilderFactory(
    private val filesProvider: FilesProvider,
    private val screenshotObfuscator: ContextProvider,
) {
    private val bitmapCapturer: BitmapCapturer = BitmapCapturer()

    fun captureScreenshot(activity: Activity): String {
        // Returned even on failure. Callers get an empty string if path creation threw, or
        // otherwise a path whose file may not have been written.
        var screenshotPath = ""
        try {
            // Get screenshot file path.
            screenshotPath = filesProvider.createScreenshotPath()

            // Capture bitmap.
            val screenshotBitmap = bitmapCapturer.capture(activity)

            // Obfuscate secure parts of screenshot.
            screenshotObfuscator.applyMask(screenshotBitmap)

            // Write bitmap to file.
            ImageUtils.saveBitmap(
                screenshotBitmap, File(screenshotPath), 80
            )
        } catch (e: Exception) {
            ShakeLogger.logError("Taking screenshot failed.", e)
        }
        return screenshotPath
    }
}
