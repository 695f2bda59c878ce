package com.syvinor.shake.internal

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.WindowManager

internal class ScreenshotCapturer {

    /** Captures screenshot of the given activity */
    fun captureActivity(activity: Activity): Bitmap? {
        // A bitmap is returned even if drawing fails, so the caller may get a partly drawn or
        // blank image; null only when the bitmap cannot be created.
        var bitmap: Bitmap? = null
        try {
            val view = activity.window.decorView
            // The bitmap takes the decor view's size; a zero width or height makes creation throw
            // and null is returned.
            bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        } catch (e: Exception) {
            logDebugWithThrowable("Failed to take screenshot.", e)
        }
        bitmap?.let {
            try {
                drawWindow(activity, it)
                // Dialogs are drawn after the activity window so they appear on top of it.
                drawDialogWindows(activity, it)
            } catch (e: Exception) {
                logDebugWithThrowable("Failed to take screenshot.", e)
            }
        }
        return bitmap
    }

    /** Draws decor view of the given activity on the canvas attached to a bitmap */
    private fun drawWindow(activity: Activity, bitmap: Bitmap) {
        try {
            val decorView = activity.window.decorView
            val canvas = Canvas(bitmap)
            decorView.draw(canvas)
            SpecialViewRenderer.drawSpecialViews(decorView, canvas)
        } catch (e: Exception) {
            logDebugWithThrowable("Failed to capture activity window.", e)
        }
    }

    /** Draws all dialogs and popup windows of the given activity on the canvas attached to a bitmap */
    private fun drawDialogWindows(activity: Activity, bitmap: Bitmap) {
        try {
            // Get all extra views (dialogs and popup windows) attached to the window
            val dialogViews = getActivityViews(activity)

            // The first view contains real activity view hierarchy
            // Skip it, it is already drawn because window decor view covers the whole screen
            dialogViews.removeAt(0)

            dialogViews.forEach {
                // Views lacking a view are skipped.
                if (it.view == null) {
                    return@forEach
                }

                it.layoutParams?.let { params ->
                    if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND == WindowManager.LayoutParams.FLAG_DIM_BEHIND) {
                        // Draw dim behind overlay
                        val overlay = (255 * params.dimAmount).toInt()
                        val handler = Canvas(bitmap)
                        handler.drawARGB(overlay, 0, 0, 0)
                    }
                }

                val rootView = it.view.rootView
                val canvas = Canvas(bitmap)
                // Each window is shifted to its on-screen position before drawing.
                canvas.translate(it.x, it.y)
                rootView.draw(canvas)
                SpecialViewRenderer
                    .drawSpecialViews(rootView, canvas)
            }
        } catch (e: Exception) {
            logDebugWithThrowable("Failed to capture dialog windows.", e)
        }
    }
}
