/*
 * UI state with a single data-free variant, the Idle singleton.
 */
package app.state

import ui.UiState

sealed class ScreenState : UiState {
    object Idle : ScreenState()
}
