package app.state

import zy.StateSubject

/**
 * Lets a Request publish itself onto the given StateSubject.
 */
fun Request.publish(stateSubject: StateSubject) {
    stateSubject.publish(this)
}
