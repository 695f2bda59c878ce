package state

/**
 * What SavedPlaceFragment renders: every state the saved place view model publishes (its
 * initial state included).
 */
typealias SavedPlaceState = ui.UiState
