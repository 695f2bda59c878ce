/*
 * Handles phone-number entry for SMS opt-in. A valid submitted number is saved with its
 * transactional and promotional opt-in flags in the background and at once yields a
 * PhoneCallAction state, while a null or invalid one yields NoActions. Updating the number first
 * publishes an all-false CustomActions state, then loads the promo status for that number and
 * publishes a filled one. Analytics events carry the injected fromScreen value, and promptShown
 * keeps the auth event to one per view model instance.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.viewModelScope
import usecase.SmsPromoStatusStateUseCase
import usecase.PhoneValidator
import com.ixlelix.domain.usecase.impl.CheckSmsPermissionUseCase
import app.analytics.EventTracker
import mvi.Action2 as MviAction
import kotlinx.coroutines.launch
import app.state.ContactActionState
import app.actions.PhoneNumberActions
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class SmsMarketingViewModel @AssistedInject constructor(
    private val isValidPhoneNumber: PhoneValidator,
    private val getSMSMarketingDetailsUseCase: SmsPromoStatusStateUseCase,
    private val saveSMSMarketingDetailsUseCase: CheckSmsPermissionUseCase,
    private val analytics: EventTracker,
    @Assisted private val fromScreen: String,
) : BaseMviViewModel() {

    /**
     * Set after the first auth analytics event, so later number updates do not report it again.
     */
    private var promptShown = false

    override fun interpret(action: MviAction) {
        when (action) {
            is PhoneNumberActions.SubmitPhoneNumber -> {
                val number = action.phoneNumber
                when {
                    // A null number skips the validator and falls through to NoActions.
                    number != null && isValidPhoneNumber.isValid(number) -> {
                        // The save runs in viewModelScope, so it is cancelled if the view model is
                        // cleared before it finishes.
                        viewModelScope.launch {
                            saveSMSMarketingDetailsUseCase.checkSmsPermission(
                                number,
                                action.isTransactionOptedIn,
                                action.isPromotionOptedIn,
                            )
                            // Analytics fire only when at least one opt-in flag is true, and only
                            // after the save call returns without throwing.
                            if (action.isTransactionOptedIn || action.isPromotionOptedIn) {
                                analytics.trackPlatformEvent(
                                    fromScreen,
                                    action.isPromotionOptedIn,
                                    action.isTransactionOptedIn,
                                )
                            }
                        }
                        // Sent right away, before the launched save completes, so the view does
                        // not wait on it.
                        sendState(ContactActionState.PhoneCallAction(number))
                    }

                    else -> {
                        sendState(ContactActionState.NoActions)
                    }
                }
            }
            is PhoneNumberActions.UpdatePhoneNumber -> {
                // Clears every flag while the lookup runs, so options from a previous number are
                // not left showing.
                sendState(
                    ContactActionState.CustomActions(
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                        false,
                    ),
                )

                viewModelScope.launch {
                    // A null number is looked up as an empty string.
                    val details = getSMSMarketingDetailsUseCase.getSmsPromoStatusState(action.phoneNumber.orEmpty())

                    // Either flag sets the combined value used in three positions; e.g. showPrompt
                    // false and isFeatureEnabled true still gives true.
                    val isAnyOptedIn = details.showPrompt || details.isFeatureEnabled
                    val nextState = ContactActionState.CustomActions(
                        true,
                        details.isPromoOnly,
                        isAnyOptedIn,
                        isAnyOptedIn,
                        details.showPrompt,
                        details.isFeatureEnabled,
                        isAnyOptedIn,
                    )

                    sendState(nextState)

                    // Runs after sendState, so the state is published even when the analytics
                    // event is skipped.
                    if (!promptShown && isAnyOptedIn) {
                        promptShown = true
                        analytics.trackAuthEvent(
                            fromScreen,
                            details.showPrompt,
                            details.isFeatureEnabled,
                        )
                    }
                }
            }
            is PhoneNumberActions.Reset -> {
                // Hides the actions; action types not matched by this when are ignored.
                sendState(ContactActionState.HiddenActions)
            }
        }
    }
}
