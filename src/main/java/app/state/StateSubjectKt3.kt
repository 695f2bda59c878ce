package app.state

import app.subject.StateSubject

/**
 * Lets any request be pushed as request.emitTo(subject).
 */
fun BaseRequest.emitTo(stateSubject: StateSubject) {
    stateSubject.emit(this)
}
