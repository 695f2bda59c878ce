package app.actions

import mvi.Action2

/**
 * Actions related to reservation selection.
 */
sealed class ReservationSelectionAction : Action2 {

    /**
     * A reservation has been selected, by the user.
     * @param reservationId - The id of the newly selected reservation.
     * @param fromHelp: Whether the selection was made from help.
     */
    data class ReservationSelectedAction(val reservationId: Long,
                                         val fromHelp: Boolean = false) : ReservationSelectionAction()

    /**
     * The selection of the reservation has been cleared.
     */
    object ClearSelectionAction : ReservationSelectionAction()
}
