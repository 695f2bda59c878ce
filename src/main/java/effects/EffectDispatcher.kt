package effects

import io.reactivex.rxjava3.subjects.PublishSubject
import ui.UiEvent

/**
 * Sends a one-off [event] to the view model's event relay, which the view observes.
 */
fun dispatch(event: UiEvent, relay: PublishSubject<UiEvent>) = relay.onNext(event)
