package app.state

import io.reactivex.rxjava3.subjects.BehaviorSubject as StateSubject

/**
 * Publishes this state through the given [stateSubject].
 */
fun BaseState.publish(stateSubject: StateSubject<Any>) {
    // Emits this state itself, so subscribers receive the concrete subtype.
    stateSubject.onNext(this)
}
