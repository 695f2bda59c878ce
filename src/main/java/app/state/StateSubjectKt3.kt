package app.state

import io.reactivex.rxjava3.subjects.BehaviorSubject as StateSubject

/**
 * Lets any request be pushed as request.emitTo(subject).
 */
fun BaseRequest.emitTo(stateSubject: StateSubject<in BaseRequest>) {
    stateSubject.onNext(this)
}
