/*
 * Holds the arguments of a prompt dialog, each with a default, and rebuilds them from a Bundle.
 * fromBundle reads each key only when it is present, so an absent key yields the same default as
 * the constructor: 0 for the resource ids, null for the texts, Strings.done and Strings.cancel for
 * the buttons, and false for destructiveAction.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import res.Strings

data class PromptDialogFragmentArgs(

    val messageResId: Int = 0,

    val message: String? = null,

    val titleResId: Int = 0,

    val title: String? = null,

    val positiveButtonResId: Int = Strings.done,

    val negativeButtonResId: Int = Strings.cancel,

    val destructiveAction: Boolean = false,

    ) : NavArgs {
    companion object PromptDialogFragmentArgsFactory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PromptDialogFragmentArgs {
            // Sets the class loader before any read so that values unparcelled from the bundle
            // resolve against this class's loader.
            bundle.classLoader = PromptDialogFragmentArgs::class.java.classLoader
            val __messageResId: Int
            if (bundle.containsKey("messageResId")) {
                __messageResId = bundle.getInt("messageResId")
            } else {
                __messageResId = 0
            }
            val __message: String?
            if (bundle.containsKey("message")) {
                // A key that is present but maps to null still gives null, the same result as an
                // absent key.
                __message = bundle.getString("message")
            } else {
                __message = null
            }
            val __titleResId: Int
            if (bundle.containsKey("titleResId")) {
                __titleResId = bundle.getInt("titleResId")
            } else {
                __titleResId = 0
            }
            val __title: String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
            } else {
                __title = null
            }
            val __positiveButtonResId: Int
            if (bundle.containsKey("positiveButtonResId")) {
                __positiveButtonResId = bundle.getInt("positiveButtonResId")
            } else {
                // These fallbacks mirror the constructor defaults; changing one without the other
                // makes a Bundle-built instance differ from a default-constructed one.
                __positiveButtonResId = Strings.done
            }
            val __negativeButtonResId: Int
            if (bundle.containsKey("negativeButtonResId")) {
                __negativeButtonResId = bundle.getInt("negativeButtonResId")
            } else {
                __negativeButtonResId = Strings.cancel
            }
            val __destructiveAction: Boolean
            if (bundle.containsKey("destructiveAction")) {
                __destructiveAction = bundle.getBoolean("destructiveAction")
            } else {
                __destructiveAction = false
            }
            // Named arguments keep each value tied to its property whatever the parameter order.
            return PromptDialogFragmentArgs(
                messageResId = __messageResId,
                message = __message,
                titleResId = __titleResId,
                title = __title,
                positiveButtonResId = __positiveButtonResId,
                negativeButtonResId = __negativeButtonResId,
                destructiveAction = __destructiveAction,
            )
        }
    }
}
