/*
 * Account actions: two stateless singleton objects, plus data actions that carry the loaded email
 * or an updated code string.
 */
package app.actions

import mvi.Action2

sealed class AccountAction2() : Action2 {
    object AccountCleared : AccountAction2()
    data class OnScreenLoaded(val email: String): AccountAction2()
    object AccountDismissed : AccountAction2()
    data class OnCodeUpdatedAction(val code: String) : AccountAction2()
}
