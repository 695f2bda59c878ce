package com.ixlelix.android.viewmodel

import fq.ViewAction
import app.checkout.event.HomeEvent
import app.state.ScreenState
import app.actions.LocationPermissionAction.LocationViewClickAction
import app.actions.LocationPermissionAction.LocationViewClickAction.LocationViewType
import app.actions.LocationPermissionAction.PermissionResultAction

class LocationPermissionViewModel : ActionViewModel() {
    private fun dismissLocationPrompt() {
        sendEvent(HomeEvent.ShowHomeScreen)
    }

    private fun onPermissionResult(granted: Boolean) {
        // Location tracking is only requested on grant, but the prompt is dismissed either way.
        if (granted) {
            sendEvent(HomeEvent.TrackLocation)
        }
        dismissLocationPrompt()
    }

    private fun onPromptChoice(viewType: LocationViewType) {
        when (viewType) {
            LocationViewType.NOT_NOW -> dismissLocationPrompt()
            // Idle leaves the prompt up so the screen can launch the system permission request.
            LocationViewType.ENABLE_LOCATION -> sendState(ScreenState.Idle)
        }
    }

    override fun handleAction(action: ViewAction) {
        // Unrelated actions are ignored rather than rejected.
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
