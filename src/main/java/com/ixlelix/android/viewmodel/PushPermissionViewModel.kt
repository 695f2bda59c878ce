/*
 * Handles the push-permission prompt. A "not now" click and a permission-result action both send
 * the parking-pass screen event. An enable click instead emits an empty checkout state.
 */
package com.ixlelix.android.viewmodel

import app.actions.PushPermissionAction
import app.actions.PushPermissionAction.OnViewClick.PushViewType
import app.checkout.event.ParkingPassEvent
import app.state.CheckoutEvent
import mvi.Action2 as MviAction

class PushPermissionViewModel : BaseMviViewModel() {

    override fun interpret(action: MviAction) {
        // Only these two action types are handled, and this `when` has no else branch, so any
        // other action passes through with no effect.
        when (action) {
            is PushPermissionAction.OnViewClick -> handleChoice(action.viewType)
            is PushPermissionAction.PushPermissionResultAction -> handleDismiss()
        }
    }

    private fun handleDismiss() {
        dismissPrompt()
    }

    private fun dismissPrompt() {
        sendEvent(ParkingPassEvent.ShowParkingPassScreen.INSTANCE)
    }

    private fun handleChoice(viewType: PushViewType) {
        when (viewType) {
            PushViewType.NOT_NOW -> dismissPrompt()
            PushViewType.ENABLE_PUSH_NOTIFICATION -> enablePushNotifications()
        }
    }

    private fun enablePushNotifications() {
        sendState(CheckoutEvent.Empty)
    }
}
