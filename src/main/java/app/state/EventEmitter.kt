package app.state

import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Publishes this command to the given state subject.
 */
internal fun BaseCommand.emit(stateSubject: BehaviorSubject<Any>) {
    // Publishes the command itself, so subscribers receive this same instance.
    stateSubject.onNext(this)
}
