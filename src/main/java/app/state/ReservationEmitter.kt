package app.state

import io.reactivex.rxjava3.subjects.BehaviorSubject as StateSubject

/**
 * Publishes this view state to the given state subject.
 */
internal fun BaseViewState2.emit(stateSubject: StateSubject<Any>) = stateSubject.onNext(this)
