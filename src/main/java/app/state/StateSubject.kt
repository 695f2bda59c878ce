package app.state

import io.reactivex.rxjava3.subjects.BehaviorSubject as StateSubject

/**
 * Lets a Request publish itself onto the given StateSubject.
 */
fun Request.publish(stateSubject: StateSubject<Any>) {
    stateSubject.onNext(this)
}
