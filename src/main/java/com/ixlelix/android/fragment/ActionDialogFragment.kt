/*
 * Shows an alert with two buttons. show() puts the title, message and both button string resources
 * into the arguments, which are kept when the dialog is recreated. It keeps the two lambdas only
 * as fields, and onCreateDialog reads all of these back.
 */
package com.ixlelix.android.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ixlelix.android.R

/**
 * A message with an action button and a secondary button; the dialog closes after either runs.
 * The callbacks live in memory only, so a dialog restored after process death runs neither.
 */
class ActionDialogFragment : DialogFragment() {

    /**
     * Set only by show(). Both buttons call these with ?.invoke(), so a null field makes the
     * button just close the dialog.
     */
    private var onAction: (() -> Unit)? = null
    private var onSecondaryAction: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment was created any other way than through show(), because only
        // show() sets the arguments.
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString("title"))
            .setMessage(args.getString("message"))
            .setPositiveButton(args.getInt("action_text_res")) { _, _ -> onAction?.invoke() }
            .setNegativeButton(args.getInt("secondary_text_res")) { _, _ -> onSecondaryAction?.invoke() }
            .create()
    }

    companion object {
        /**
         * secondaryTextRes falls back to R.string.change_vehicle when the caller passes none.
         */
        fun show(
            title: String,
            message: String,
            fragmentManager: FragmentManager,
            cancelable: Boolean,
            @StringRes actionTextRes: Int,
            @StringRes secondaryTextRes: Int = R.string.change_vehicle,
            onAction: () -> Unit,
            onSecondaryAction: () -> Unit,
        ) {
            ActionDialogFragment().apply {
                arguments = bundleOf(
                    "title" to title,
                    "message" to message,
                    "action_text_res" to actionTextRes,
                    "secondary_text_res" to secondaryTextRes
                )
                // With cancelable false, back presses and taps outside do not dismiss the dialog,
                // so the user must tap one of the two buttons.
                isCancelable = cancelable
                this.onAction = onAction
                this.onSecondaryAction = onSecondaryAction
            }.show(fragmentManager, "ActionDialogFragment")
        }
    }
}
