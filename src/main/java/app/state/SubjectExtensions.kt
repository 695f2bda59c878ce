package app.state

import io.reactivex.rxjava3.subjects.BehaviorSubject as StateSubject

/**
 * Despite the name, this returns nothing; it only pushes this state into the given subject via rx.
 */
fun ReviewState.toUiState(stateSubject: StateSubject<Any>) {
    stateSubject.onNext(this)
}
