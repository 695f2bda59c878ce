package mvi

import subjects.ActionSubject

/**
 * Sends a view's action to the subject its view model listens to.
 */
object EventBus {
    fun <T : Any> send(action: T, to: ActionSubject<T>) {
        to.accept(action)
    }
}
