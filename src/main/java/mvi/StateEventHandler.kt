package mvi

import ui.UiEvent
import ui.UiState

/**
 * A view bound to a view model through [EventHandler] that takes its states and events typed:
 * actions of type [A] go out on [events], each state is rendered as an [S] and each event handled
 * as an [E].
 */
interface StateEventHandler<A, S, E> : EventHandler {
    fun renderState(state: S)

    fun handleEvent(event: E) {}

    @Suppress("UNCHECKED_CAST")
    override fun onStateChanged(state: UiState) = renderState(state as S)

    @Suppress("UNCHECKED_CAST")
    override fun onEvent(event: UiEvent) = handleEvent(event as E)
}
