package app.state

import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Pushes this state into the given subject with onNext; returns nothing.
 */
fun ReviewState.publish(stateSubject: BehaviorSubject<Any>) {
    stateSubject.onNext(this)
}
