/*
 * Shows the business-profile onboarding success screen: a toolbar with the logo, a success image
 * loaded with Glide and a summary card for the business profile. bindViews reads the profile from
 * the user repository. When both the activity and a profile are available, bindProfile fills the
 * card with the first integration, the email and the default payment card. Tapping the card opens
 * the business profile screen, while back goes home instead of returning to earlier onboarding
 * steps.
 */
package com.ixlelix.android.ui

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.ixlelix.android.datamodel.ExpenseProvider
import com.ixlelix.android.datamodel.UserProfile
import com.ixlelix.android.util.DisplayFormatter
import com.ixlelix.android.utility.extensions.CreditCardFormatter
import com.ixlelix.android.utility.extensions.ExpenseProviderResources
import com.ixlelix.ixlelix.R
import core.common.app.databinding.BusinessProfileOnboardingSuccessBinding
import core.common.app.viewmodel.Analytics
import core.common.repository.CreditCardRepository
import core.common.repository.UserRepository
import javax.inject.Inject
import kotlin.reflect.KClass

class BusinessProfileOnboardingSuccessFragment : IxleLixFragment<BusinessProfileOnboardingSuccessBinding>()  {
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var creditCardRepository: CreditCardRepository
    private val viewModel: Analytics by activityViewModels()
    /**
     * Keeps the last profile found, so a later bind with no profile in the repository reuses it.
     */
    private var profile: UserProfile? = null

    override fun onBackPressed(): Boolean {
        navController.navigate(BusinessProfileOnboardingSuccessFragmentDirections.actionServiceSuccessfulFragmentToHomeFragment())
        // Returning true reports the back press as handled, so default back navigation does not
        // also run.
        return true
    }

    override fun bindViews(viewBinding: BusinessProfileOnboardingSuccessBinding) {
        setupToolbar(ToolbarOptions(
            toolbar = viewBinding.toolbar.root,
            showLogo = true
        ))

        activity?.let { activity ->
            Glide.with(activity)
                .load(R.raw.s4b_success)
                .into(viewBinding.successImage)
        }

        val localProfile = userRepository.businessProfile()
        if (localProfile != null) {
            profile = localProfile
        }

        val localActivity = activity
        val localProfileRef = profile
        if (localActivity != null && localProfileRef != null) {
            bindProfile(localActivity, localProfileRef)
        }

        // An empty listener still makes the container clickable, so taps on it are consumed and do
        // nothing.
        viewBinding.contentContainer.setOnClickListener { view -> }
    }

    private fun bindProfile(activity: Activity, profile: UserProfile) {
        val content = requireBinding().businessProfileViewGroup
        // Hidden first and shown below only when the profile has at least one integration.
        content.integrationText.visibility = View.GONE
        content.iconImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_work_black_24dp))
        content.titleText.text = getString(R.string.business_profile)

        // Only the first integration is shown; an empty list leaves the line hidden.
        val integration = if (profile.integrations.size > 0) profile.integrations[0] else null
        integration?.let {
            content.integrationText.visibility = View.VISIBLE
            val expenseProvider = ExpenseProvider.getExpenseProvider(integration.integrationType)
            if (expenseProvider != null) {
                content.integrationText.setText(ExpenseProviderResources.nameRes(expenseProvider))
            }
            // A Concur integration that is still pending replaces the plain name with a
            // validating-email message built from that name.
            if (expenseProvider == ExpenseProvider.CONCUR &&
                    integration.integrationStatus == "pending") {
                content.integrationText.text = getString(R.string.integration_name_plus_validating_email,
                    getString(ExpenseProviderResources.nameRes(expenseProvider)))
            }
        }

        content.itemLayout.setOnClickListener { view -> onDoneClick(view) }

        content.emailText.text = DisplayFormatter.formatEmail(profile.email)

        // If no card matches the default card id, a no-payment-selected text is shown instead.
        val defaultCreditCard = creditCardRepository.findCard(profile.defaultCardId)
        if (defaultCreditCard != null) {
            content.paymentText.text = CreditCardFormatter.format(defaultCreditCard, activity)
        } else {
            content.paymentText.setText(R.string.no_payment_selected)
        }
    }

    private fun onDoneClick(view: View) {
        navController.navigate(BusinessProfileOnboardingSuccessFragmentDirections.toBusinessProfileFragment())
    }

    override fun viewBindingClass(): KClass<BusinessProfileOnboardingSuccessBinding> =
        BusinessProfileOnboardingSuccessBinding::class

    companion object {
    }
}
