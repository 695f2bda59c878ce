/*
 * Extension that pushes a request into a BehaviorSubject, which keeps it as the latest value for
 * later subscribers.
 */
package app.state

import io.reactivex.rxjava3.subjects.BehaviorSubject

fun BaseRequest.emitTo(stateSubject: BehaviorSubject<in BaseRequest>) {
    stateSubject.onNext(this)
}
