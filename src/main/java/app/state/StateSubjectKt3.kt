package app.state

import io.reactivex.rxjava3.subjects.BehaviorSubject as StateSubject

/**
 * Lets any request be pushed as request.emitTo(subject).
 */
fun BaseRequest.emitTo(stateSubject: StateSubject<Any>) {
    stateSubject.onNext(this)
}
