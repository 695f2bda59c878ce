package app.state

import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Lets a Request publish itself onto the given BehaviorSubject.
 */
fun Request.publish(stateSubject: BehaviorSubject<Any>) {
    stateSubject.onNext(this)
}
