/*
 * Defines the account screen's actions, where deleting an account carries a checkbox state.
 */
package app.actions

import mvi.Action2 as Action

sealed class AccountAction : Action {
    data class DeleteAccount(val checked: Boolean) : AccountAction() {
        override fun toString() = "DeleteAccount(checked=$checked)"
    }
}
