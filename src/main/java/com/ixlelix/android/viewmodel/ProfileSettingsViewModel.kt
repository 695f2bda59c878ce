package com.ixlelix.android.viewmodel

import androidx.lifecycle.viewModelScope
import app.actions.ProfileAction
import app.booking.util.expenseManagerLabel
import app.booking.util.logThrowable
import app.checkout.event.LaunchEvent
import app.res2.R
import app.state.ProfileState.ConfirmDeleteState
import app.state.ProfileState.DisplayText.CreditCardDescription
import app.state.ProfileState.DisplayText.ExpenseFrequencyDescription
import app.state.ProfileState.ErrorState
import app.state.ProfileState.ExpenseProviderSyncedState
import app.state.ProfileState.ProfileLoadedState
import app.state.ProfileState.ProgressState
import com.ixlelix.domain.usecase.impl.DeleteBusinessProfileUseCase
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.UserRepository
import mvi.Action2 as Action
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import timber.log.Timber
import app.account.state.ChangeResult

/**
 * Builds the personal or business profile settings state and runs business profile deletion.
 */
class ProfileSettingsViewModel(
    private val userRepository: UserRepository,
    private val creditCardRepository: CreditCardRepository,
    private val userPreferences: AppPreferences,
    private val deleteBusinessProfileUseCase: DeleteBusinessProfileUseCase,
) : BaseMviViewModel() {

    override fun interpret(action: Action) {
        when (action) {
            is ProfileAction.LoadUserProfileAction -> showProfileState(action.isInitialLoad, action.forBusiness)
            is ProfileAction.SyncExpenseProviderAction -> {
                // Publishes a synced state for every emission of the expense manager flow; an
                // error is logged and ends collection without any state change.
                viewModelScope.launch {
                    userRepository.observeExpenseManager()
                        .catch { it.logThrowable() }
                        .collect { publishState(ExpenseProviderSyncedState, stateRelay) }
                }
            }
            is ProfileAction.ClickEmailAction -> sendEvent(LaunchEvent.LaunchEditEmail(action.forBusiness))
            is ProfileAction.ClickDeleteBusinessProfileAction -> sendState(ConfirmDeleteState)
            is ProfileAction.DeleteBusinessProfileAction -> {
                // The spinner is shown before the delete starts, and every outcome below must hide
                // it again.
                publishState(ProgressState(true, R.string.loading_dots), stateRelay)
                deleteBusinessProfile()
            }
            is ProfileAction.ClickPaymentAction -> sendEvent(LaunchEvent.LaunchCreditCard)
            is ProfileAction.ClickExpenseToolsAction -> sendEvent(LaunchEvent.LaunchExpenseProvider)
            is ProfileAction.ClickExpenseReportsAction -> sendEvent(LaunchEvent.LaunchExpenseReports)
        }
    }

    private fun showProfileState(isInitialLoad: Boolean, forBusiness: Boolean) {
        // The email and card follow the forBusiness flag, but the expense fields below always read
        // the business profile.
        val userProfile = if (forBusiness) {
            userRepository.getBusinessProfile()
        } else {
            userRepository.getPersonalProfile()
        }
        val creditCard = if (forBusiness) {
            creditCardRepository.getDefaultBusinessCard()
        } else {
            creditCardRepository.getDefaultCard()
        }
        val profileState = ProfileLoadedState(
            isInitialLoad = isInitialLoad,
            forBusiness = forBusiness,
            emailText = userProfile?.emailAddress.orEmpty(),
            creditCardText = CreditCardDescription(creditCard),
            isExpenseContainerDisabled = userRepository.getBusinessProfile()?.expenseManagerType == null,
            expenseNoteText = ExpenseFrequencyDescription(userRepository.getBusinessProfile()?.expenseSummaryFrequency),
            expenseToolsTextRes = userRepository.getBusinessProfile()?.expenseManagerLabel() ?: R.string.expense_email_provider,
        )
        publishState(profileState, stateRelay)
    }

    private fun deleteBusinessProfile() {
        viewModelScope.launch {
            val businessProfile = userRepository.getBusinessProfile()
            // Without a business profile there is nothing to delete, so only the spinner is
            // cleared.
            if (businessProfile != null) {
                deleteBusinessProfileUseCase(businessProfile.profileId)
                    .collect { result ->
                        when (result) {
                            is ChangeResult.Success -> {
                                // Once the profile is deleted the onboarding intro should no
                                // longer open by itself.
                                userPreferences.setAutoLaunchBusinessProfileOnboardingIntro(false)
                                sendEvent(LaunchEvent.BusinessProfileDeleted)
                            }
                            is ChangeResult.Failure -> {
                                // Logged only when the failure carries a message; the error state
                                // is published either way.
                                result.message?.let { Throwable(it).logThrowable() }
                                publishState(ErrorState(R.string.change_profile_error), stateRelay)
                            }
                        }
                        // Runs after every result, success or failure, so the spinner never stays
                        // on.
                        publishState(ProgressState(false, null), stateRelay)
                    }
            } else {
                Timber.w("UserProfileViewModel deleteBusinessProfile - business profile is null")
                publishState(ProgressState(false, null), stateRelay)
            }
        }
    }
}
