package com.ixlelix.android.viewmodel

import androidx.lifecycle.viewModelScope
import usecase.DeleteUserAction as DeleteUserUseCase
import mvi.Action2 as MviAction
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.state.ActionEvent
import app.actions.AccountAction
import app.account.state.DeleteUserResult
import javax.inject.Inject

/**
 * MVI ViewModel for the account-deletion flow.
 *
 * Behavior:
 * - When the user confirms (`DeleteAccountAction(checked = true)`), it:
 *   1) Emits [ActionEvent.BackEvent]
 *   2) Executes [DeleteUserUseCase] on a coroutine
 *   3) Maps [DeleteUserResult] to either [ActionEvent.ClickEvent] (on success)
 *      or [ActionEvent.NavigateEvent] (on error), carrying the error message
 * - Otherwise (`DeleteAccountAction(checked = false)`), it emits
 *   [ActionEvent.DismissEvent] immediately.
 *
 * Threading:
 * - Work is launched on [viewModelScope].
 */
class AccountDeleteViewModel @Inject constructor(
    private val deleteUser: DeleteUserUseCase,
) : BaseMviViewModel() {

    /**
     * Handles intents from the account deletion dialog:
     * - [AccountAction.DeleteAccountAction] with `checked = true` → confirm flow
     * - [AccountAction.DeleteAccountAction] with `checked = false` → dismiss dialog
     */
    override fun interpret(action: MviAction) {
        // Any action other than DeleteAccountAction is ignored, so no state is sent for it.
        if (action !is AccountAction.DeleteAccount) return

        val isDeleteConfirmed = action.checked

        if (isDeleteConfirmed) {
            // BackEvent is sent before the deletion starts, so the dialog closes without waiting
            // for the result.
            sendState(ActionEvent.BackEvent)

            viewModelScope.launch {
                // Every result the flow emits becomes a state, so a flow that emits several
                // results sends several states.
                deleteUser().collect(DeleteResultCollector())
            }
        } else {
            // Declining the confirmation only dismisses the dialog; the delete use case is never
            // run.
            sendState(ActionEvent.DismissEvent)
        }
    }

    /**
     * Flow collector that translates deletion results into states:
     * - Success → [ActionEvent.ClickEvent]
     * - Error   → [ActionEvent.NavigateEvent] with the error message
     */
    private inner class DeleteResultCollector : FlowCollector<DeleteUserResult> {
        override suspend fun emit(value: DeleteUserResult) {
            handleResult(value)
        }

        private suspend fun handleResult(result: DeleteUserResult) {
            when (result) {
                is DeleteUserResult.DeleteUserSuccessModel -> sendState(ActionEvent.ClickEvent)

                is DeleteUserResult.DeleteUserErrorModel -> sendState(ActionEvent.NavigateEvent(result.message))
            }
        }
    }
}
