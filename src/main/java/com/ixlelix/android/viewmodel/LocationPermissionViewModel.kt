/*
 * Turns the location-prompt actions into home-screen events or a screen state. interpret sends
 * prompt clicks to onPromptChoice and permission results to onPermissionResult, and ignores any
 * other action.
 */
package com.ixlelix.android.viewmodel

import mvi.Action2 as ViewAction
import app.checkout.event.HomeEvent
import app.state.ScreenState
import app.actions.LocationPermissionAction.OnViewClick as LocationViewClickAction
import app.actions.LocationPermissionAction.OnViewClick.LocationViewType
import app.actions.LocationPermissionAction.PermissionResultAction

class LocationPermissionViewModel : BaseMviViewModel() {
    private fun dismissLocationPrompt() {
        sendEvent(HomeEvent.ShowHomeScreen.INSTANCE)
    }

    /**
     * A grant sends TrackLocation before ShowHomeScreen, while a denial only shows the home
     * screen.
     */
    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            sendEvent(HomeEvent.TrackLocation.INSTANCE)
        }
        dismissLocationPrompt()
    }

    private fun onPromptChoice(viewType: LocationViewType) {
        when (viewType) {
            LocationViewType.NOT_NOW -> dismissLocationPrompt()
            // This choice sends no event and only emits the Idle state, so the home screen appears
            // only after a later PermissionResultAction or a NOT_NOW click.
            LocationViewType.ENABLE_LOCATION -> sendState(ScreenState.Idle)
        }
    }

    override fun interpret(action: ViewAction) {
        when (action) {
            is LocationViewClickAction -> {
                onPromptChoice(action.viewType)
            }
            is PermissionResultAction -> {
                onPermissionResult(action.granted)
            }
            else -> {
                // no-op
            }
        }
    }
}
