package app.state

import zy.StateSubject

/**
 * Publishes this view state to the given state subject.
 */
internal fun BaseViewState2.emit(stateSubject: StateSubject) = stateSubject.publish(this)
