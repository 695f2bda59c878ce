package app.checkout.event

import io.reactivex.rxjava3.subjects.BehaviorSubject as StateSubject2

/**
 * Sends this effect through the given subject; emission order is the call order.
 */
fun UiEffect.dispatch(eventSubject: StateSubject2<Any>) {
    eventSubject.onNext(this)
}
