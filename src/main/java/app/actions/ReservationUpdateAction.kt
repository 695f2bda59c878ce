package app.actions

import com.ixlelix.android.viewmodel.ChangeOption
import mvi.Action2
import java.util.Calendar

/**
 * An action to represent when a reservation should be updated.
 * @param reservationId: The id of the reservation to update.
 * @param start: The start date the user would like to associate with the reservation.
 * @param end: The end date the user would like to associate with the reservation.
 * @param reservationUpdateType: The type of change.
 */
class ReservationUpdateAction(val reservationId: Long,
                              val start: Calendar?,
                              val end: Calendar?,
                              val reservationUpdateType: ChangeOption) : Action2
