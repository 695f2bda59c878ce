package app.state

import io.reactivex.rxjava3.subjects.BehaviorSubject as StateSubject

/**
 * Publishes this command to the given state subject.
 */
internal fun BaseCommand.emit(stateSubject: StateSubject<Any>) {
    // Publishes the command itself, so subscribers receive this same instance.
    stateSubject.onNext(this)
}
