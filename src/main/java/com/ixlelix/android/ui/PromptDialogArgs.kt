/*
 * Holds the arguments of a prompt dialog and rebuilds them from a Bundle, filling in a default for
 * every key that is absent. Message and title can each come as a string resource id or as plain
 * text; an absent id reads as 0 and absent text as null.
 */
package com.ixlelix.android.ui

import androidx.annotation.StringRes
import core.AppResources
import navigation.NavArgs
import android.os.Bundle

data class PromptDialogArgs(
    @StringRes val messageResId: Int,
    val message: String?,
    @StringRes val titleResId: Int,
    val title: String?,
    @StringRes val positiveButtonResId: Int,
    @StringRes val negativeButtonResId: Int,
    val destructiveAction: Boolean,
) : NavArgs {


    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) : PromptDialogArgs {
            // Sets the class loader so that values in the bundle are unpacked with the loader that
            // knows this app's classes.
            bundle.classLoader = PromptDialogArgs::class.java.classLoader
            val result = PromptDialogArgs(
                messageResId = if (bundle.containsKey("messageResId")) bundle.getInt("messageResId") else 0,
                message = if (bundle.containsKey("message")) bundle.getString("message") else null,
                titleResId = if (bundle.containsKey("titleResId")) bundle.getInt("titleResId") else 0,
                title = if (bundle.containsKey("title")) bundle.getString("title") else null,
                positiveButtonResId = if (bundle.containsKey("positiveButtonResId")) bundle.getInt("positiveButtonResId") else AppResources.defaultPositiveButton,
                negativeButtonResId = if (bundle.containsKey("negativeButtonResId")) bundle.getInt("negativeButtonResId") else AppResources.defaultNegativeButton,
                destructiveAction = if (bundle.containsKey("destructiveAction")) bundle.getBoolean("destructiveAction") else false
            )
            return result
        }
    }
}
