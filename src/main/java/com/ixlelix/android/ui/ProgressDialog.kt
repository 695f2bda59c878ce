/*
 * Shows a message dialog whose text is args.message when it is non-null, otherwise the string
 * resource args.messageResId, and whose dismissibility follows args.dismissible.
 */
package com.ixlelix.android.ui

import androidx.navigation.fragment.navArgs
import databinding.ProgressDialogBinding

class ProgressDialog : IxleLixDialogFragment<ProgressDialogArgs, ProgressDialogBinding>() {

    override val args by navArgs<ProgressDialogArgs>()

    override fun getViewBindingClass() = ProgressDialogBinding::class

    override fun bindView(viewBinding: ProgressDialogBinding) {
        with(viewBinding) {
            messageView.text = args.message ?: getString(args.messageResId)
            setDismissible(args.dismissible)
        }
    }
}
