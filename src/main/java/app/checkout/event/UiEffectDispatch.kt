/*
 * Emits an effect on the subject; a BehaviorSubject also replays the latest value to new
 * subscribers.
 */
package app.checkout.event

import io.reactivex.rxjava3.subjects.BehaviorSubject

fun UiEffect.dispatch(eventSubject: BehaviorSubject<Any>) {
    eventSubject.onNext(this)
}
