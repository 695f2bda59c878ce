/*
 * Decides where the home screen sends the user. A logged-out user on first run is sent once to the
 * first-run flow. A logged-in user may be sent automatically into business onboarding. The card
 * opens search.
 */
package com.ixlelix.android.ui

import android.preference.PreferenceManager
import android.view.View
import androidx.fragment.app.activityViewModels
import app.common.ui.DialogFactory
import app.common.ui.databinding.HomeBinding
import app.common.ui.viewmodel.Analytics
import app.common.data.UserRepository
import javax.inject.Inject
import kotlin.reflect.KClass

class HomeFragment : IxleLixFragment<HomeBinding>() {

    @Inject
    lateinit var userRepository: UserRepository

    val onboardingViewModel: Analytics by activityViewModels()

    override val bindingClass: KClass<HomeBinding> = HomeBinding::class

    override fun setupViews(viewBinding: HomeBinding) {
        if (preferenceService.isFirstRun() && accountService.isLoggedIn().not()) {
            // The first-run flag is cleared before navigating, so the first-run flow is not shown
            // again on a later visit.
            preferenceService.setFirstRun(false)
            findNavController().safeNavigate(HomeFragmentDirections.actionHomeFragmentToFteNav())
        }
        // Runs after a possible first-run navigation; that path only applies when logged out, and
        // the onboarding check only when logged in.
        viewBinding.card.root.setOnClickListener(::onCardClicked)
        // Automatically launch business profile if certain conditions are met
        if (accountService.isLoggedIn()) {
            maybeAutoLaunchOnboarding()
        }
    }

    private fun maybeAutoLaunchOnboarding() {
        // The view model is scoped to the activity and shared across fragments; if onboarding is
        // already active, it is not launched again.
        if (onboardingViewModel.isOnboardingActive()) return
        val preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // A missing key reads as true, so auto-launch stays on unless the key was stored as false.
        // It is also skipped when the user already has a business profile.
        val autoLaunchBusinessProfile = preferences.getBoolean("businessOnboardingAutoLaunch", true)
        if (userRepository.hasBusinessProfile() || autoLaunchBusinessProfile.not()) return
        findNavController().safeNavigate(DialogFactory.toBusinessOnboarding(true, false))
    }

    private fun onCardClicked(view: View) {
        findNavController().safeNavigate(HomeFragmentDirections.actionHomeFragmentToSearchFragmentNav())
    }
}
