/*
 * Models checkout events as a sealed UiState with one stateless Empty case.
 */
package app.state

import ui.UiState

sealed class CheckoutEvent: UiState {
    object Empty: CheckoutEvent()
}
