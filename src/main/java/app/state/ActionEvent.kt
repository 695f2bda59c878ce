/*
 * UI events: singleton click, back and dismiss, plus navigation with a nullable destination.
 */
package app.state

import ui.UiState

sealed class ActionEvent: UiState {
    object ClickEvent: ActionEvent()
    object BackEvent: ActionEvent()
    object DismissEvent: ActionEvent()
    class NavigateEvent(val destination: String?): ActionEvent()
}
