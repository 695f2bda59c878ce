package app.state

import io.reactivex.rxjava3.subjects.BehaviorSubject as StateSubject2

/**
 * Emits this item itself as the new state on the given subject.
 */
fun ViewItemBase.publishItem(stateSubject: StateSubject2<Any>) {
    stateSubject.onNext(this)
}
