/*
 * Pushes a SearchState into an ActionSubject by passing itself to accept.
 */
package app.state

import subjects.ActionSubject

fun SearchState.publish(stateSubject: ActionSubject<Any>) {
    stateSubject.accept(this)
}
