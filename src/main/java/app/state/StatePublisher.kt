package app.state

import io.reactivex.rxjava3.subjects.Subject
import ui.UiState

/**
 * Publishes [state] to the view model's state relay, which the view observes.
 */
fun publish(state: UiState, relay: Subject<UiState>) = relay.onNext(state)
