/*
 * Reads and writes the activity window's status bar color only on API level 34 or lower. Above
 * that, or with no window, reading gives null and writing does nothing.
 */
package app.util

import android.app.Activity
import android.os.Build

object StatusBarHelper {

    fun getStatusBarColor(activity: Activity): Int? {
        return if (Build.VERSION.SDK_INT <= 34) {
            activity.window?.statusBarColor
        } else {
            null
        }
    }

    fun setStatusBarColor(activity: Activity, color: Int) {
        if (Build.VERSION.SDK_INT <= 34) {
            activity.window?.statusBarColor = color
        }
    }
}
