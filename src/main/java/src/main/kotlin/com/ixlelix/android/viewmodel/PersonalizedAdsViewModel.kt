package com.ixlelix.android.viewmodel

import app.actions.CloseAction
import app.actions.TogglePersonalizedAds
import app.analytics.EventTracker
import app.state.PersonalizedAdsState
import usecase.GetUserEmailUseCase
import usecase.PreferencesUseCase
import usecase.UserFlagCheckUseCase
import core.Action

internal class PersonalizedAdsViewModel(
    private val getPersonalizedAdsState: UserFlagCheckUseCase,
    private val getUserEmail: GetUserEmailUseCase,
    private val setPersonalizedAdsState: PreferencesUseCase,
    private val ixleLixAnalytics: EventTracker
) : BaseViewModel() {
    private fun emitPersonalizedAdsState() {
        sendState(
            PersonalizedAdsState(
                inPersonalizedAdsOptOut = getPersonalizedAdsState.invoke()
            )
        )
    }

    /**
     * Tracked before saving and then sent as state, so the screen shows the value just chosen
     * without reading it back.
     */
    private fun updatePersonalizedAds(action: TogglePersonalizedAds) {
        trackPersonalizedAds(action.enabled)
        setPersonalizedAdsState.invoke(action.enabled)
        sendState(
            PersonalizedAdsState(
                inPersonalizedAdsOptOut = action.enabled
            )
        )
    }

    private fun trackPersonalizedAds(enabled: Boolean) {
        // An empty email is passed on as null rather than as an empty string.
        getUserEmail.invoke().ifEmpty { null }.let { userEmail ->
            ixleLixAnalytics.trackPushPermission(userEmail, enabled)
        }
    }

    override fun handleAction(action: Action) {
        when (action) {
            is CloseAction -> emitPersonalizedAdsState()
            is TogglePersonalizedAds -> updatePersonalizedAds(action)
        }
    }

}
