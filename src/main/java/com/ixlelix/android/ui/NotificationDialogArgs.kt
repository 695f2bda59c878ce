/*
 * Rebuilds NotificationDialogArgs from a Bundle one key at a time, using a default for each absent
 * key. The two resource ids default to 0, the two strings to null, and buttonResId to
 * AppResources.notificationButtonDefault. For example, a bundle holding only "message" = "Hi"
 * yields (0, "Hi", 0, null, notificationButtonDefault).
 */
package com.ixlelix.android.ui

import res.AppResources
import navigation.NavArgs
import android.os.Bundle
import androidx.annotation.StringRes

data class NotificationDialogArgs(
    @StringRes val messageResId: Int,
    val message: String?,
    @StringRes val titleResId: Int,
    val title: String?,
    @StringRes val buttonResId: Int,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotificationDialogArgs {
            // The class loader is set on the bundle before any values are read, so they are read
            // with this class's loader.
            bundle.classLoader = NotificationDialogArgs::class.java.classLoader
            val __messageResId : Int
            if (bundle.containsKey("messageResId")) {
                // If the key exists but does not hold an Int, Bundle.getInt still returns 0.
                __messageResId = bundle.getInt("messageResId")
            } else {
                __messageResId = 0
            }
            val __message : String?
            if (bundle.containsKey("message")) {
                // A key that is present but maps to null still gives a null message.
                __message = bundle.getString("message")
            } else {
                __message = null
            }
            val __titleResId : Int
            if (bundle.containsKey("titleResId")) {
                __titleResId = bundle.getInt("titleResId")
            } else {
                __titleResId = 0
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
            } else {
                __title = null
            }
            val __buttonResId : Int
            if (bundle.containsKey("buttonResId")) {
                __buttonResId = bundle.getInt("buttonResId")
            } else {
                // buttonResId is the only field whose default is not 0 or null, so the dialog
                // button always has a label.
                __buttonResId = AppResources.notificationButtonDefault
            }
            return NotificationDialogArgs(__messageResId, __message, __titleResId, __title, __buttonResId)
        }
    }
}
