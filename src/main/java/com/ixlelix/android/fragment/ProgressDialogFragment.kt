/*
 * Shows a progress message taken from its navigation arguments, and makes the dialog cancelable
 * only if the arguments allow it.
 */
package com.ixlelix.android.fragment

import androidx.navigation.fragment.navArgs
import app.binding2.TextCardBinding

class ProgressDialogFragment : BaseDialogFragment<ProgressDialogFragmentArgs, TextCardBinding>() {

    private val navArgs by navArgs<ProgressDialogFragmentArgs>()
    val viewModel get() = navArgs

    override val bindingClass = TextCardBinding::class

    override fun onBindingCreated(viewBinding: TextCardBinding) {
        // A literal message takes precedence over the resource id.
        viewBinding.text.text = viewModel.message ?: getString(viewModel.messageResId)
        isCancelable = viewModel.dismissible
    }

}
