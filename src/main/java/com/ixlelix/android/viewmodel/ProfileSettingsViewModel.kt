package com.ixlelix.android.viewmodel

import androidx.lifecycle.viewModelScope
import app.actions.ProfileAction
import app.booking.util.expenseManagerLabel
import app.booking.util.logThrowable
import app.checkout.event.LaunchEvent
import app.res2.R
import app.state.ProfileState.ConfirmToDeleteBusinessProfileState
import app.state.ProfileState.TextDescription.CreditCardDescription
import app.state.ProfileState.TextDescription.ExpenseFrequencyDescription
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
import javax.inject.Inject
import app.account.state.ChangeResult

/**
 * Builds the personal or business profile settings state and runs business profile deletion.
 */
class ProfileSettingsViewModel @Inject constructor(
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
                        .collect { ExpenseProviderSyncedState.publishState(stateRelay) }
                }
            }
            is ProfileAction.ClickEmailAction -> sendEvent(LaunchEvent.LaunchEditEmail(action.forBusiness))
            is ProfileAction.ClickDeleteBusinessProfileAction -> sendState(ConfirmToDeleteBusinessProfileState)
            is ProfileAction.DeleteBusinessProfileAction -> {
                // The spinner is shown before the delete starts, and every outcome below must hide
                // it again.
                ProgressState(true, R.string.loading_dots).publishState(stateRelay)
                deleteBusinessProfile()
            }
            is ProfileAction.ClickPaymentAction -> sendEvent(LaunchEvent.LaunchCreditCard.INSTANCE)
            is ProfileAction.ClickExpenseToolsAction -> sendEvent(LaunchEvent.LaunchExpenseProvider.INSTANCE)
            is ProfileAction.ClickExpenseReportsAction -> sendEvent(LaunchEvent.LaunchExpenseReports.INSTANCE)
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
            creditCardRepository.getDefaultPersonalCard()
        }
        val profileState = ProfileLoadedState(
            isInitialLoad = isInitialLoad,
            forBusiness = forBusiness,
            email = userProfile?.emailAddress.orEmpty(),
            defaultCreditCardDescription = CreditCardDescription(creditCard),
            hasExpenseManager = userRepository.getBusinessProfile()?.expenseManagerType != null,
            expenseReportFrequencyDescription = ExpenseFrequencyDescription(userRepository.getBusinessProfile()?.expenseSummaryFrequency),
            expenseProviderNameResId = userRepository.getBusinessProfile()?.expenseManagerLabel() ?: R.string.expense_email_provider,
        )
        profileState.publishState(stateRelay)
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
                                userPreferences.autoLaunchBusinessProfileOnboardingIntro = false
                                sendEvent(LaunchEvent.BusinessProfileDeleted.INSTANCE)
                            }
                            is ChangeResult.Failure -> {
                                // Logged only when the failure carries a message; the error state
                                // is published either way.
                                result.message?.let { Throwable(it).logThrowable() }
                                ErrorState(R.string.change_profile_error).publishState(stateRelay)
                            }
                        }
                        // Runs after every result, success or failure, so the spinner never stays
                        // on.
                        ProgressState(false, null).publishState(stateRelay)
                    }
            } else {
                Timber.w("UserProfileViewModel deleteBusinessProfile - business profile is null")
                ProgressState(false, null).publishState(stateRelay)
            }
        }
    }
}
