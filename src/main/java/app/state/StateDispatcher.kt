package app.state

import io.reactivex.rxjava3.subjects.BehaviorSubject

// Forwards the action to the given state subject.
fun ScreenAction.publish(stateSubject: BehaviorSubject<Any>) {
    // The action itself is the emitted value.
    stateSubject.onNext(this)
}
