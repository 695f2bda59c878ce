package com.ixlelix.android.viewmodel

import androidx.lifecycle.Lifecycle
import mvi.ActionHandler
import mvi.EventHandler
import ui.UiEvent
import ui.UiState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Abstract MVI base ViewModel with state and event routing.
 *
 * - [stateRelay]: streams [UiState] to the view.
 * - [eventRelay]: emits [UiEvent] to the view.
 * - Actions from the view are routed to `interpret`.
 * - [detach]: clears [disposables] when the view detaches.
 *
 * Typical action flow:
 *   UI → MviAction → BaseMviViewModel.interpret(...) → sendState/sendEvent → UI
 */
abstract class BaseMviViewModel : MviViewModel(), ActionHandler {

    /** Relay for pushing [UiState] to the view. */
    val stateRelay: BehaviorSubject<UiState> = BehaviorSubject.create()

    /** Public stream of states for the view to observe. */
    override val states: Observable<UiState> get() = stateRelay.hide()

    /** Relay for one-off [UiEvent]s to the view. */
    val eventRelay: PublishSubject<UiEvent> = PublishSubject.create()

    /** Public stream of UI events for the view. */
    open val events: Observable<UiEvent> get() = eventRelay.hide()

    /** Called when the view detaches; clears [disposables]. */
    open fun detach(view: EventHandler) {
        // Only disposables are cleared here. The relays and promptShown-style fields in subclasses
        // keep their values.
        disposables.clear()
    }

    /** Emit a one-off [UiEvent] to the view/UI layer. */
    protected fun sendEvent(event: UiEvent) {
        // Events go through eventRelay, which the events stream exposes for one-off handling by
        // the view.
        eventRelay.onNext(event)
    }

    /** Emit a new [UiState] to the view/UI layer. */
    protected fun sendState(state: UiState) {
        // Every state goes through stateRelay, and the states stream exposes it to the view.
        stateRelay.onNext(state)
    }

    /** Wire lifecycle + streams to the provided [view]. */
    override fun attachView(view: EventHandler, lifecycle: Lifecycle?) {
        bindState(states, view, lifecycle) // unidirectional: VM -> view
        bindEvent(events, view, lifecycle) // unidirectional: VM -> view
        // Actions from the view reach interpret only through this binding, tied to the given
        // lifecycle.
        bindAction(view.events, ::interpret, lifecycle) // unidirectional: view -> VM
    }

    /** Wires [view] with no lifecycle: until [detach]. */
    fun bindEvent(view: EventHandler) = attachView(view)

    /**
     * Reset does nothing by default. Subclasses may override it.
     */
    override fun reset() {}
}
