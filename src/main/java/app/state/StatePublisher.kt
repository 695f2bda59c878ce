package app.state

import io.reactivex.rxjava3.subjects.BehaviorSubject
import ui.UiState

/**
 * Publishes [state] to the view model's state relay, which the view observes.
 */
fun publish(state: UiState, relay: BehaviorSubject<UiState>) = relay.onNext(state)
