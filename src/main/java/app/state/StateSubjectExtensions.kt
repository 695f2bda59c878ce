package app.state

import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Publishes this state through the given [stateSubject].
 */
fun BaseState.publish(stateSubject: BehaviorSubject<Any>) {
    // Emits this state itself, so subscribers receive the concrete subtype.
    stateSubject.onNext(this)
}
