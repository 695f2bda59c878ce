/*
 * Keeps the personalized-ads setting on screen in step with the stored preference. CloseAction
 * sends the stored flag again. TogglePersonalizedAds first reports the change to analytics, then
 * stores it, and finally sends the new flag as state.
 */
package com.ixlelix.android.viewmodel

import app.actions.CloseAction
import app.actions.TogglePersonalizedAds
import app.analytics.EventTracker
import app.state.PersonalizedAdsState
import usecase.UserEmailUseCase
import usecase.PreferencesUseCase
import usecase.UserFlagCheckUseCase
import mvi.Action2 as Action
import javax.inject.Inject

internal class PersonalizedAdsViewModel @Inject constructor(
    private val getPersonalizedAdsState: UserFlagCheckUseCase,
    private val getUserEmail: UserEmailUseCase,
    private val setPersonalizedAdsState: PreferencesUseCase,
    private val ixleLixAnalytics: EventTracker
) : BaseMviViewModel() {
    private fun emitPersonalizedAdsState() {
        sendState(
            PersonalizedAdsState(
                getPersonalizedAdsState.invoke()
            )
        )
    }

    private fun updatePersonalizedAds(action: TogglePersonalizedAds) {
        trackPersonalizedAds(action.enabled)
        setPersonalizedAdsState.invoke(action.enabled)
        sendState(
            PersonalizedAdsState(
                action.enabled
            )
        )
    }

    private fun trackPersonalizedAds(enabled: Boolean) {
        // An empty email is turned into null before it is passed to trackPushPermission, so
        // analytics never gets a blank string.
        getUserEmail.invoke().ifEmpty { null }.let { userEmail ->
            ixleLixAnalytics.trackPushPermission(userEmail, enabled)
        }
    }

    override fun interpret(action: Action) {
        when (action) {
            is CloseAction -> emitPersonalizedAdsState()
            is TogglePersonalizedAds -> updatePersonalizedAds(action)
        }
    }

}
