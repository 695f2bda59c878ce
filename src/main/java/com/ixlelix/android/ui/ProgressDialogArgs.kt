package com.ixlelix.android.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import res.R

/**
 * Contains arguments for [ProgressDialog]
 *
 * @property messageResId Text resource ID of the message to display
 * @property message Raw message text; overrides messageResId if both are specified
 * @property dismissible Whether the dialog can be dismissed; defaults to false
 */
data class ProgressDialogArgs(
    val messageResId: Int = R.string.progress_default_message,
    val message: String?,
    val dismissible: Boolean = false,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProgressDialogArgs {
            bundle.setClassLoader(ProgressDialogArgs::class.java.classLoader)
            // With no messageResId the default progress message is used, so a message always
            // resolves.
            val __messageResId : Int = if (bundle.containsKey("messageResId")) {
                bundle.getInt("messageResId")
            } else {
                R.string.progress_default_message
            }
            val __message : String?
            if (bundle.containsKey("message")) {
                // A present key holding null gives a null message, which falls back to
                // messageResId.
                __message = bundle.getString("message")
            } else {
                __message = null
            }
            // A dialog is not dismissible unless the bundle asks for it.
            val __dismissible : Boolean = if (bundle.containsKey("dismissible")) {
                bundle.getBoolean("dismissible")
            } else {
                false
            }
            return ProgressDialogArgs(__messageResId, __message, __dismissible)
        }
    }
}
