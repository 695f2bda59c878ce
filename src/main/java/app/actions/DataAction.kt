/*
 * A plain action with a reservation id, a shared flag and a nullable note, plus a named companion
 * object that has no members.
 */
package app.actions

import mvi.Action2

class DataAction(
        val reservationId: Long,
        val shared: Boolean,
        val note: String?
) : Action2 {

    companion object DataActionDefaults
}
