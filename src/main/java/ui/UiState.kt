package ui

/**
 * Marker for the states a view model publishes to its view.
 */
interface UiState
