/*
 * Two reservation actions, each holding only the reservation id: one for the initial load and one
 * for received access.
 */
package app.actions

import mvi.Action2

sealed class AccessAction : Action2 {

    data class InitialLoadAction(val reservationId: Long) : AccessAction()

    data class ReceivedAccessAction(val reservationId: Long) : AccessAction()
}
