/*
 * Shows the first-run welcome screen: it records the launch in analytics and sets the title with
 * its start in a medium typeface. Next opens search, and Login opens the login screen only for
 * logged-out users. `onBackPressed` returns false.
 */
package com.ixlelix.android.ui

import android.text.SpannableString
import android.text.Spanned
import android.text.style.TypefaceSpan
import android.view.View
import com.ixlelix.ixlelix.R
import app.common.ui.DialogFactory
import app.common.ui.databinding.FteBinding
import kotlin.reflect.KClass

class FteFragment : IxleLixFragment<FteBinding>() {
    override val bindingClass: KClass<FteBinding> = FteBinding::class

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun setupViews(viewBinding: FteBinding) {
        analyticsService.launchFTE()
        viewBinding.apply {
            titleView.text = SpannableString(getString(R.string.let_s_reserve_your_parking_spot_where_are_you_going)).apply {
                // The span always covers the first 13 characters, end exclusive, whatever the
                // localized title says.
                setSpan(TypefaceSpan("sans-serif-medium"), 0, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            nextContainer.root.setOnClickListener { onNextClicked(it) }
            loginButton.setOnClickListener { onLoginClicked(it) }
        }
    }

    private fun onNextClicked(view: View) {
        findNavController().safeNavigate(DialogFactory.toSearchNav())
    }

    private fun onLoginClicked(view: View) {
        // If the user is already logged in, the login button does nothing.
        if (accountService.isLoggedIn().not()) {
            findNavController().safeNavigate(DialogFactory.showLoginFragment())
        }
    }
}
