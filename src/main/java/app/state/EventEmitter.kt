package app.state

import zy.StateSubject

/**
 * Publishes this command to the given state subject.
 */
internal fun BaseCommand.emit(stateSubject: StateSubject) {
    // Publishes the command itself, so subscribers receive this same instance.
    stateSubject.publish(this)
}
