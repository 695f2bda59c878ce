package mvi

import io.reactivex.rxjava3.core.Observable

/**
 * Takes the actions of a view, publishes the resulting states and can be reset to its start.
 */
interface ActionHandler {
    val states: Observable<*>

    fun interpret(action: Action2)

    fun reset()
}
