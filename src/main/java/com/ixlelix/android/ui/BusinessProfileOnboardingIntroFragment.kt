/*
 * Shows the first business-profile onboarding screen, tints the system bars, reports the entry
 * screen to the tracker and wires three buttons. Continue goes to setup, while sign-up and later
 * both go to the choose screen. When the shared view model reports remind-me-later, the later
 * button replaces the close button. Pressing back sets the shared exit flag that the init fragment
 * acts on when it resumes.
 */
package com.ixlelix.android.ui

import android.view.View
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import com.ixlelix.ixlelix.R
import core.common.app.AppGraphDirections
import core.common.app.databinding.BusinessProfileOnboardingIntroBinding
import core.common.app.viewmodel.Analytics
import core.common.repository.UserRepository
import javax.inject.Inject
import kotlin.reflect.KClass
import timber.log.Timber

class BusinessProfileOnboardingIntroFragment : IxleLixFragment<BusinessProfileOnboardingIntroBinding>() {
    val viewModel: Analytics by activityViewModels()

    @Inject lateinit var userRepository: UserRepository

    override fun onBackPressed(): Boolean {
        viewModel.setShouldExit(true)
        // The flag is set before the default back handling runs, so it is already true when the
        // init fragment resumes.
        return super.onBackPressed()
    }

    override fun bindViews(viewBinding: BusinessProfileOnboardingIntroBinding) {
        activity?.let { activity ->
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Colours are resolved through the activity theme; the draws-system-bar-backgrounds
            // flag added above is needed for these window colours to take effect.
            activity.window.statusBarColor = activity.resources.getColor(R.color.turbo_top, activity.theme)
            activity.window.navigationBarColor = activity.resources.getColor(R.color.tire, activity.theme)
        }

        val screenName = viewModel.fromScreen()
        // A null screen name is still passed to the tracker; the missing value is only logged.
        tracker().setBusinessOnboardingFromScreen(screenName)
        if (screenName == null) {
            Timber.d("Business onboarding screen needs from screen property")
        }
        viewBinding.continueButton.setOnClickListener { view -> onContinueClick(view) }
        viewBinding.signUpButton.setOnClickListener { view -> onSignUpClick(view) }
        viewBinding.laterButton.setOnClickListener { view -> onLaterClick(view) }

        if (viewModel.isRemindMeLater()) {
            viewBinding.laterButton.visibility = View.VISIBLE
            viewBinding.closeButton.visibility = View.GONE
        }
    }

    private fun onContinueClick(view: View) {
        navController.navigate(BusinessProfileOnboardingIntroFragmentDirections.actionBusinessProfileIntroFragmentToSetupFragment())
    }

    private fun onSignUpClick(view: View) {
        navController.navigate(AppGraphDirections.actionServiceLaunchFragmentToChooseFragment())
    }

    private fun onLaterClick(view: View) {
        navController.navigate(AppGraphDirections.actionServiceLaunchFragmentToChooseFragment())
    }

    override fun viewBindingClass(): KClass<BusinessProfileOnboardingIntroBinding> =
        BusinessProfileOnboardingIntroBinding::class
}
