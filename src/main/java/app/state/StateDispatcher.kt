package app.state

import io.reactivex.rxjava3.subjects.BehaviorSubject as StateSubject2

// Forwards the action to the given state subject.
fun ScreenAction.publish(stateSubject: StateSubject2<Any>) {
    // The action itself is the emitted value.
    stateSubject.onNext(this)
}
