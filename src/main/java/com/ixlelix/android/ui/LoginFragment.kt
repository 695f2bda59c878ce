/*
 * Shows the login screen with a back arrow. A back press navigates through the explicit back
 * action and returns true. The login button only shows a progress dialog, and cancelling that
 * dialog shows a message.
 */
package com.ixlelix.android.ui

import android.view.View
import app.common.ui.databinding.LoginBinding
import kotlin.reflect.KClass

class LoginFragment : IxleLixFragment<LoginBinding>() {
    override val bindingClass: KClass<LoginBinding> = LoginBinding::class

    override fun onBackPressed(): Boolean {
        findNavController().safeNavigate(LoginFragmentDirections.actionLoginFragmentBack())
        return true
    }

    override fun setupViews(viewBinding: LoginBinding) {
        setupToolbar(ToolbarOptions(viewBinding.toolbar.root, showBackArrow = true))
        viewBinding.loginButton.setOnClickListener(::onLoginClicked)
    }

    private fun onLoginClicked(view: View) {
        // No login request is made here; the only effect is the dialog and its cancel message.
        progressDialog(
            onCancel = {
                showMessage("Progress dialog dismissed!")
            }
        )
    }
}
