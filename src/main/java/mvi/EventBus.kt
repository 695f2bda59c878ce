package mvi

import io.reactivex.rxjava3.subjects.Subject
import subjects.ActionSubject

/**
 * Sends a view's action to the subject its view model listens to.
 */
object EventBus {
    fun <T : Any> send(action: T, to: ActionSubject<T>) {
        to.accept(action)
    }

    fun <T : Any> send(action: T, to: Subject<in T>) {
        to.onNext(action)
    }
}
