/*
 * Captures the visible activity into one bitmap the size of its decor view: the activity window is
 * copied first, then each other window of the activity is drawn over it at its screen offset, with
 * a black dim layer laid down first for any window that sets FLAG_DIM_BEHIND. Each stage catches
 * and logs its own exceptions, so a failing stage leaves what earlier stages drew.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.WindowManager

internal class ScreenshotTaker {
    private val windowCopier = SurfaceViewCapturer()

    /**
     * Take screenshot of current visible activity.
     */
    fun takeScreenshot(activity: Activity): Bitmap? {
        // Stays null only if createBitmap throws, for example when the decor view has zero width
        // or height before layout.
        var bitmap: Bitmap? = null
        try {
            bitmap = Bitmap.createBitmap(
                activity.window.decorView.width,
                activity.window.decorView.height,
                Bitmap.Config.ARGB_8888
            )

            captureActivityWindow(activity, bitmap)
            captureDialogWindows(activity, bitmap)
        } catch (e: Exception) {
            logDebugWithThrowable("Failed to take screenshot.", e)
        }

        return bitmap
    }

    private fun captureActivityWindow(activity: Activity, bitmap: Bitmap) {
        try {
            windowCopier.capture(activity.window, bitmap)
        } catch (e: Exception) {
            logDebugWithThrowable("Failed to capture activity window.", e)
        }
    }

    private fun captureDialogWindows(activity: Activity, bitmap: Bitmap) {
        try {
            val activityViews = WindowManagerReflection.getActivityViews(activity)

            // remove activity view from list
            activityViews.removeAt(0)
            // If the list is empty, removeAt throws and the catch below logs it, so no dialog is
            // drawn.
            for (dialogView in activityViews) {
                val view = dialogView.view
                val window = dialogView.window
                if (view == null || window == null) {
                    continue
                }

                val layoutParams = dialogView.layoutParams
                if (layoutParams != null && (layoutParams.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND) == WindowManager.LayoutParams.FLAG_DIM_BEHIND) {
                    // dialog window dims what is behind it
                    val canvas = Canvas(bitmap)
                    // dimAmount runs from 0 to 1 and is scaled to an alpha byte; 0.6 gives 153,
                    // drawn as translucent black over everything captured so far.
                    val dimAlpha = (255 * layoutParams.dimAmount).toInt()
                    canvas.drawARGB(dimAlpha, 0, 0, 0)
                }

                val dialogBitmap = Bitmap.createBitmap(
                    view.rootView.width,
                    view.rootView.height,
                    Bitmap.Config.ARGB_8888
                )
                windowCopier.capture(window, dialogBitmap)

                val canvas = Canvas(bitmap)
                // A new Canvas per window keeps this translation from adding up across dialogs.
                canvas.translate(dialogView.screenX, dialogView.screenY)
                canvas.drawBitmap(dialogBitmap, 0.0f, 0.0f, Paint())
            }
        } catch (e: Exception) {
            logDebugWithThrowable("Failed to capture dialog windows.", e)
        }
    }
}
