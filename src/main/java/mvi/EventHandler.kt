package mvi

import io.reactivex.rxjava3.core.Observable
import ui.UiEvent
import ui.UiState

/**
 * A view bound to a view model: it sends its actions and renders the states and events it gets back.
 */
interface EventHandler {
    val events: Observable<Action2>

    fun onStateChanged(state: UiState)

    fun onEvent(event: UiEvent) {}
}
