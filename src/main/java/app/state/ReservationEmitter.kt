package app.state

import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Publishes this view state to the given state subject.
 */
internal fun BaseViewState2.emit(stateSubject: BehaviorSubject<Any>) = stateSubject.onNext(this)
