/*
 * Two stateless singleton actions with no data, one named Opened and one named Closed.
 */
package app.actions

import mvi.Action2

sealed class SimpleAction : Action2 {
    object Opened : SimpleAction()
    object Closed : SimpleAction()
}
