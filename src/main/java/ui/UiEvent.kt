package ui

/**
 * Marker for the one-off events a view model sends to its view.
 */
interface UiEvent
