package app.state

import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Despite the name, this returns nothing; it only pushes this state into the given subject via rx.
 */
fun ReviewState.toUiState(stateSubject: BehaviorSubject<Any>) {
    stateSubject.onNext(this)
}
