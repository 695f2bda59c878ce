/*
 * Drives the business-profile setup flow. interpret maps each credit-card action to states sent
 * with sendState and one-off events sent with sendEvent. An initial action chooses between listing
 * saved cards and launching the add-card flow. A later card-added action moves to the card list
 * and keeps the fromScreen value of the launch state. Submitting an email either updates the email
 * on an existing business profile or creates the profile with the chosen card; each is a flow
 * wrapped by observeResults and collected in viewModelScope.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.viewModelScope
import usecase.CreateBusinessProfileUseCase
import usecase.UserIdUseCase
import usecase.HasCreditCardUseCase
import usecase.UserFlagUseCase
import usecase.UpdateEmailUseCase
import app.account.state.OperationResult
import app.account.state.SignInResult
import app.actions.CreditCardAction
import event.BusinessProfileEvent
import app.res2.ResourceIds2
import app.state.CreditCardEffect
import mvi.Action2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import javax.inject.Inject

class BusinessProfileViewModel @Inject constructor(
    private val getUserIdUseCase: UserIdUseCase,
    private val hasSavedCreditCardsUseCase: HasCreditCardUseCase,
    private val isBusinessProfileCreatedUseCase: UserFlagUseCase,
    private val createBusinessProfileUseCase: CreateBusinessProfileUseCase,
    private val updateBusinessProfileEmailUseCase: UpdateEmailUseCase
) : BaseMviViewModel() {

    // Shows the loader when collection starts and hides it once the flow ends, whether it succeeds or fails.
    private fun <T> Flow<T>.observeResults(): Flow<T> =
        onStart { sendEvent(BusinessProfileEvent.ShowLoader) }
            .onCompletion { sendEvent(BusinessProfileEvent.HideLoader) }
            .catch { }

    override fun interpret(action: Action2) {
        when (action) {
            is CreditCardAction.InitialAction -> {
                // A non-null token raises SetFromScreen(true) whether or not a state already
                // exists, so this event can fire on every initial action.
                if (action.actionToken != null) {
                    sendEvent(BusinessProfileEvent.SetFromScreen(true))
                }
                // The first state is chosen only when none has been set, so a repeated initial
                // action does not reset a state already reached.
                if (stateRelay.value == null) {
                    if (hasSavedCreditCardsUseCase()) {
                        sendState(CreditCardEffect.ShowCreditCardsState(action.fromScreen))
                    } else {
                        sendState(CreditCardEffect.LaunchCreditCardFlowState(action.fromScreen))
                    }
                }
            }
            is CreditCardAction.AddCreditCardSuccessAction -> {
                // fromScreen carries over only when the current state is the launch-flow state;
                // from any other state, or none, the card list gets null.
                val fromScreen = (stateRelay.value as? CreditCardEffect.LaunchCreditCardFlowState)?.fromScreen
                sendState(CreditCardEffect.ShowCreditCardsState(fromScreen))
            }
            is CreditCardAction.EmailSubmittedAction -> {
                val userId = getUserIdUseCase()
                // The flag picks update or create. On success the update path sends only the
                // continue state, with no EmailUpdated event.
                if (isBusinessProfileCreatedUseCase()) {
                    updateBusinessProfileEmailUseCase(userId, action.email)
                        .observeResults()
                        .onEach { result ->
                            when (result) {
                                OperationResult.Success ->
                                    sendState(CreditCardEffect.ContinueToExpenseProviderState)

                                is OperationResult.Failure ->
                                    sendEvent(BusinessProfileEvent.ShowError(ResourceIds2.GENERIC_ERROR))
                            }
                        }.launchIn(viewModelScope)
                } else {
                    // Creating a profile needs a card id. A missing card, a null id or an empty id
                    // skips the call and shows the generic error, and no loader is shown.
                    action.creditCard?.cardId?.takeIf { it.isNotEmpty() }?.let { creditCardId ->
                        createBusinessProfileUseCase.createBusinessProfile(
                            userId,
                            creditCardId,
                            action.email,
                            action.actionToken
                        ).observeResults()
                            .onEach { result ->
                                when (result) {
                                    // On success the EmailUpdated event is sent first, then the
                                    // continue state.
                                    SignInResult.Success -> {
                                        sendEvent(BusinessProfileEvent.EmailUpdated(action.email))
                                        sendState(CreditCardEffect.ContinueToExpenseProviderState)
                                    }

                                    is SignInResult.Failure ->
                                        sendEvent(BusinessProfileEvent.ShowError(ResourceIds2.GENERIC_ERROR))
                                }
                            }.launchIn(viewModelScope)
                    } ?: sendEvent(BusinessProfileEvent.ShowError(ResourceIds2.GENERIC_ERROR))
                }
            }
        }
    }
}
