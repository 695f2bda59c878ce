/*
 * Adds publishItem, which pushes the receiver onto the given BehaviorSubject.
 */
package app.state

import io.reactivex.rxjava3.subjects.BehaviorSubject

fun ViewItemBase.publishItem(stateSubject: BehaviorSubject<Any>) {
    stateSubject.onNext(this)
}
