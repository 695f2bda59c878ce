package com.ixlelix.android.util

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.WindowManager

abstract class ScreenUtils {
    companion object {
        /**
         * Get current display size excluding system UI.
         */
        fun getScreenSize(context: Context): Point {
            // getSize excludes system decorations and getRealSize includes them. The navigation
            // bar size is derived from the difference between the two.
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val point = Point()
            @Suppress("DEPRECATION")
            display.getSize(point)
            return point
        }

        /**
         * Checks if the Activity uses translucent navigation
         */

        fun isTranslucentNavigation(activity: Activity): Boolean {
            // Bitmask test: true only when the translucent navigation flag bit is set.
            return activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION == WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION

        }

        /**
         * Get the height of the system navigation bar.
         *
         * @param context any context
         * @return the navigation bar height
         */
        fun getNavigationBarHeight(context: Context): Int {
            return getNavigationBarSize(context).y
        }

        /**
         * Get the size of the system navigation bar.
         *
         * @param context any context
         * @return the size of the navigation bar, or Point(0,0) if it's not visible or there's
         * no on screen navigation bar
         */
        fun getNavigationBarSize(context: Context): Point {
            val visibleScreenSize = getScreenSize(context)
            val usableScreenSize = getRealScreenSize(context)

            // A narrower visible width means the bar sits at the side, so the result is its width
            // with the full visible height.
            if (visibleScreenSize.x < usableScreenSize.x) {
                return Point(usableScreenSize.x - visibleScreenSize.x, visibleScreenSize.y)
            }
            if (visibleScreenSize.y < usableScreenSize.y) {
                return Point(visibleScreenSize.x, usableScreenSize.y - visibleScreenSize.y)
            }

            // When both sizes are equal, no bar takes up space and (0,0) is returned.
            return Point()
        }

        /**
         * Get real screen size, inclusive of system UI.
         *
         * @param context any context
         * @return real screen size
         */
        fun getRealScreenSize(context: Context): Point {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val point = Point()
            @Suppress("DEPRECATION")
            display.getRealSize(point)
            return point
        }
    }
}
