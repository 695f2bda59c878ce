/*
 * Shows an account settings screen with a profile summary and sends add-payment and edit-profile
 * taps to dialogs through the navigator. bindViewBinding first sets a toolbar with no back button,
 * then fills the summary. What the summary shows depends on whether the user has a business
 * profile. Both repositories are injected, and they must be set before binding, since reading an
 * unset lateinit throws.
 */
package com.ixlelix.android.ui

import android.view.View
import com.ixlelix.android.util.DisplayFormatter
import com.ixlelix.android.utility.formatting.CreditCardFormatter
import com.ixlelix.ixlelix.R
import javax.inject.Inject
import kotlin.reflect.KClass
import shared.app.data.CreditCardRepository
import shared.app.data.UserRepository
import shared.app.main.DialogFactory
import shared.app.main.databinding.AccountSettingsBinding

class AccountSettingsFragment : IxleLixFragment<AccountSettingsBinding>() {

  @Inject
  lateinit var userRepository: UserRepository
  @Inject
  lateinit var creditCardRepository: CreditCardRepository

  override fun getViewBindingClass(): KClass<AccountSettingsBinding> {
    return AccountSettingsBinding::class
  }

  private fun onAddPaymentClicked(view: View) {
    getNavigator().navigate(DialogFactory.addPaymentAction())
  }

  private fun onEditProfileClicked(view: View) {
    getNavigator().navigate(DialogFactory.editProfileAction())
  }

  override fun bindViewBinding(viewBinding: AccountSettingsBinding) {
    applyToolbarOptions(ToolbarOptions(toolbarView = viewBinding.toolbarLayout.toolbar, showBackButton = false))

    viewBinding.addPaymentButton.setOnClickListener { onAddPaymentClicked(it) }
    // Without a business profile, the summary only prompts setup, and neither the card nor the
    // email is read.
    if (userRepository.hasBusinessProfile()) {
      // Fills profile_summary with the formatted selected card, or no_payment_selected when there
      // is no card. It also adds the user's email, and a null profile passes a null email to
      // formatEmail.
      viewBinding.profileSummary.text = getString(R.string.profile_summary, creditCardRepository.getSelectedCard()?.let { CreditCardFormatter.format(it, requireContext()) }
              ?: getString(R.string.no_payment_selected),
              DisplayFormatter.formatEmail(userRepository.getUserProfile()?.email))
    } else {
      viewBinding.profileSummary.setText(R.string.set_up_business_profile)
    }
    viewBinding.editProfileButton.setOnClickListener { onEditProfileClicked(it) }
  }
}
