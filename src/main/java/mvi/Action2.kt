package mvi

/**
 * Marker for the actions a view sends to its view model.
 */
interface Action2
