/*
 * Routes the user into the business-profile onboarding flow and cleans up when they leave it. On
 * attach it copies the navigation arguments into the activity-shared Analytics view model. It then
 * opens the already-business screen if a profile exists, and otherwise the education or the see
 * screen. When it resumes with the shared exit flag set, it turns off auto launch, deletes an
 * unfinished business profile, navigates up and clears the flag.
 */
package com.ixlelix.android.ui

import android.content.Context
import android.preference.PreferenceManager
import androidx.fragment.app.activityViewModels
import androidx.navigation.navArgs
import com.ixlelix.android.utility.extensions.ErrorLogger
import com.ixlelix.android.utility.extensions.applySchedulers
import core.common.api.SecureApi
import core.common.app.databinding.BusinessProfileOnboardingInitBinding
import core.common.app.viewmodel.Analytics
import core.common.repository.UserRepository
import javax.inject.Inject
import kotlin.reflect.KClass
import timber.log.Timber

class BusinessProfileOnboardingInitFragment : IxleLixFragment<BusinessProfileOnboardingInitBinding>() {
    val navArgs: BusinessProfileOnboardingInitFragmentArgs by navArgs()
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var secureApi: SecureApi
    val viewModel: Analytics by activityViewModels()

    override fun bindViews(viewBinding: BusinessProfileOnboardingInitBinding) { }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The flags go into the activity-scoped view model so later onboarding screens read the
        // same values, as the intro screen does with isRemindMeLater.
        viewModel.setRemindMeLater(navArgs.remindMeLater)
        viewModel.setSkipIntro(navArgs.skipIntro)

        if (userRepository.hasBusinessProfile()) {
            navController.navigate(BusinessProfileOnboardingInitFragmentDirections.actionBusinessProfileInitFragmentToAlreadyBusinessFragment())
        } else {
            viewModel.refresh()
            if (viewModel.shouldShowEducation()) {
                navController.navigate(BusinessProfileOnboardingInitFragmentDirections.actionBusinessProfileInitFragmentToEducateFragment())
            } else {
                navController.navigate(BusinessProfileOnboardingInitFragmentDirections.actionBusinessProfileInitFragmentToSeeFragment())
            }
        }
        // Marked as started whichever of the three destinations was chosen.
        viewModel.setStarted(true)
    }

    override fun onResume() {
        super.onResume()

        // The exit flag is set elsewhere, for example by the intro screen's back press, and is
        // acted on here once this fragment is visible again.
        if (viewModel.shouldExit()) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("businessOnboardingAutoLaunch", false).apply()
            // Leaving before the onboarding succeeded drops the business profile again
            if (userRepository.hasBusinessProfile() && viewModel.onboardingState().value != Analytics.AnalyticsEvent.ONBOARDING_SUCCESS) {
                deleteBusinessProfile()
            }
            navController.navigateUp()
            // Cleared after navigating so that a later resume does not repeat the exit.
            viewModel.setShouldExit(false)
        }
    }

    fun deleteBusinessProfile() {
        // Without a signed-in user nothing is deleted and nothing is logged.
        val user = userRepository.currentUser() ?: return
        val businessProfile = userRepository.businessProfile()

        val profileDelete = if (businessProfile != null) {
            val businessProfileId = businessProfile.id
            // The local copy is removed before the server call is made, so it stays removed
            // whatever the request returns; a failed request is only logged through onDeleteError.
            userRepository.removeBusinessProfile()
            secureApi.deleteUserProfile(user.userId, businessProfileId).applySchedulers()
                .subscribe({ onDeleteSuccess() }, { throwable -> onDeleteError(throwable) })
        } else {
            null
        }
        if (profileDelete == null) {
            Timber.d("BusinessProfileOnboardingActivity deleteBusinessProfile - business profile is null")
        }
    }

    private fun onDeleteSuccess() {
        tracker().trackBusinessProfileDeleted()
    }

    private fun onDeleteError(throwable: Throwable) {
        ErrorLogger.log(throwable)
    }

    override fun viewBindingClass(): KClass<BusinessProfileOnboardingInitBinding> =
        BusinessProfileOnboardingInitBinding::class

    companion object {
    }
}
