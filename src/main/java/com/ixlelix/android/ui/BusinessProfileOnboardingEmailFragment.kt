/*
 * Runs the email step of business profile onboarding. It prefills an email, lets the user confirm
 * it or supply another through EditBusinessEmailActivity, then submits it. Submitting tracks
 * analytics and then branches on whether the user has a personal account. With one, the email is
 * updated on the existing user record. Without one, a business profile is created with the card
 * held in the view model. pendingEmail keeps an email returned from the edit screen, so a later
 * binding shows it instead of the stored user email.
 */
package com.ixlelix.android.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import app.core.main.DialogFactory
import app.core.main.analytics.Analytics
import app.core.main.analytics.Analytics.AnalyticsEvent
import app.core.main.databinding.EmailStepBinding
import app.core.repository.UserRepository
import com.ixlelix.android.datamodel.CreditCard
import com.ixlelix.android.datamodel.User
import com.ixlelix.android.ixlelix.home.EditBusinessEmailActivity
import com.ixlelix.android.utility.extensions.applyDefaults
import com.ixlelix.android.utility.extensions.requireNonNullValue
import com.ixlelix.android.utility.extensions.scheduleIoToMainAndBindToLifecycle
import com.ixlelix.ixlelix.R
import h.b.j0.d
import kotlin.reflect.KClass
import timber.log.Timber

class BusinessProfileOnboardingEmailFragment : BusinessProfileOnboardingStepBaseFragment<EmailStepBinding>() {

    /**
     * Set only in onActivityResult; it outlives view recreation while the fragment instance lives
     * and takes priority over the stored user email when binding.
     */
    private var pendingEmail: String? = null

    lateinit var userRepository: UserRepository

    override val bindingClass: KClass<EmailStepBinding>
        get() = EmailStepBinding::class

    override fun onBindingCreated(viewBinding: EmailStepBinding) {
        setupToolbar(
            ToolbarOptions(
                toolBar = viewBinding.toolbar.a(),
                showUpAsBack = true,
                defaultTitleResId = R.string.business_profile
            )
        )

        viewBinding.emailText.setText(
            //If we have a pending email because the user added a new one, use it.
            //Otherwise use the users email
            pendingEmail ?: userRepository.getCurrentUser()?.email
        )

        viewBinding.addEmailButton.text = getString(
            R.string.triangle_button,
            getString(R.string.onboarding_email_add_button)
        )
        viewBinding.addEmailButton.setOnClickListener {
            val intent = Intent(activity, EditBusinessEmailActivity::class.java)
            intent.putExtra("up_is_back", true)
            intent.putExtra("in_onboarding", true)
            // Request code 105 must match the check in onActivityResult; otherwise the returned
            // email is ignored.
            startActivityForResult(intent, 105)
        }

        viewBinding.emailRow.setOnClickListener {
            markEmailChecked()
        }

        viewBinding.continueButton.setOnClickListener {
            submitEmail()
        }

        // The continue button should only be enabled when there's an email
        viewBinding.continueButton.isEnabled = !viewModel.email().value.isNullOrBlank()
    }

    /**
     * Checks the box and enables continue. Because the box has just been checked, the progress
     * animates to 50.
     */
    private fun markEmailChecked() {
        binding().apply {
            emailCheckBox.isChecked = true
            continueButton.isEnabled = true

            val progress = if (emailCheckBox.isChecked) {
                50
            } else {
                40
            }
            animateProgress(progress, progressBar)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                // The new email comes back under "onboarding_email"; any result code other than
                // RESULT_OK is ignored.
                val updatedEmail = data?.getStringExtra("onboarding_email")
                if (updatedEmail != null) {
                    // The returned email is stored, shown, checked and submitted at once, so the
                    // user does not press continue after adding it.
                    pendingEmail = updatedEmail
                    binding().emailText.setText(updatedEmail)
                    markEmailChecked()
                    submitEmail()
                } else {
                    Timber.d("User added email, but email is not available in BusinessProfileOnboardingEmailFragment")
                }
            }
        }
    }

    private fun submitEmail() {
        binding().apply {
            // The submitted email is read from the text field, not from the view model.
            val email = emailText.text.toString()

            Analytics.trackEvent(viewModel, AnalyticsEvent.BUSINESS_EMAIL_COMPLETED, email)
            val user = requireNonNullValue(userRepository.getCurrentUser(), "user")

            // The branch depends on whether the user has a personal account, which decides between
            // updating the email and creating a business profile.
            when (userRepository.hasPersonalAccount()) {
                true ->
                    // With a personal account, the existing user record gets the email
                    updateEmail(user, email)
                false -> {
                    // Without a personal account, a business profile is created with the selected card
                    viewModel.creditCard().value?.apply {
                        createBusinessProfile(user, this, email)
                    } ?: Timber.d("Should be impossible to get to step of Email without a credit card")
                }
            }
        }
    }

    /**
     * Both submit paths call this once their request completes.
     */
    fun navigateToNextStep() {
        navigation().navigate(BusinessProfileOnboardingEmailFragmentDirections.actionToNextStep())
    }

    @SuppressLint("CheckResult")
    private fun updateEmail(user: User, email: String) {
        // Navigation is run from the callback at the end of this chain, after the email update
        // request.
        userRepository.updateEmail(user.userId, email)
            .c(scheduleIoToMainAndBindToLifecycle())
            .applyDefaults()
            .d {
                navigateToNextStep()
            }
    }

    @SuppressLint("CheckResult")
    private fun createBusinessProfile(user: User, creditCard: CreditCard, email: String) {
        // Loading is shown before the request and both handlers hide it. The first handler
        // navigates on and records the profile creation with the email. The second stays on this
        // step and shows an error dialog.
        showLoading(R.string.create_business_profile_title)
        userRepository.createBusinessProfile(
            user.userId,
            creditCard.cardId,
            email
        )
            .c(scheduleIoToMainAndBindToLifecycle())
            .applyDefaults()
            .z(
                {
                    hideLoading()
                    navigateToNextStep()
                    eventTracker().onBusinessProfileCreated(email)
                },
                {
                    hideLoading()
                    showDialog(
                        DialogFactory.createErrorDialog(
                            messageResId = R.string.create_business_profile_error_message
                        )
                    )
                }
            )
    }
}
