/*
 * Turns actions from a cancellation error screen into one state or one event. The actions that
 * carry a reservation id look the reservation up through GetReservationUseCase first and do
 * nothing if it is not found. InitialAction publishes error text chosen from the reservation's
 * cancellation minutes. BookAnotherSpotAction sends an event with the end time, and
 * ViewCancellationPolicyAction sends its event without any lookup.
 */
package com.ixlelix.android.viewmodel

import app.actions.BookAnotherSpotAction
import app.actions.InitialAction
import app.actions.ViewCancellationPolicyAction
import com.ixlelix.android.model.ReservationCancellationErrorText
import app.checkout.event.CancellationEvent
import app.model2.ReservationModel
import mvi.Action2 as Action
import app.state.CancellationErrorState
import usecase.GetReservationUseCase
import app.booking.util.isFuture
import app.booking.util.toCalendar
import javax.inject.Inject

class CancellationErrorViewModel @Inject constructor(
    private val getReservationUseCase: GetReservationUseCase,
) : BaseMviViewModel() {

    // Only an end time still in the future is passed on with the event
    private fun showTimedCancelDate(reservation: ReservationModel) {
        // A past end time becomes null and does not stop the event, so the event is always sent
        // once the reservation exists.
        sendEvent(CancellationEvent.BookAnotherSpot(reservation.endTime.takeIf { it.isFuture() }?.toCalendar()))
    }

    private fun showCancelErrorText(reservation: ReservationModel) {
        // Only exactly zero minutes selects the generic text; any other value, negative included,
        // builds the timed text from the whole reservation.
        val cancellationErrorText = if (reservation.cancellationMinutes == 0) {
            ReservationCancellationErrorText.GenericCancellationText
        } else {
            ReservationCancellationErrorText.TimedCancellationText(reservation)
        }
        sendState(CancellationErrorState(cancellationErrorText))
    }

    override fun interpret(action: Action) {
        when (action) {
            is InitialAction -> {
                val reservation = getReservationUseCase.get(action.reservationId)
                if (reservation != null) {
                    showCancelErrorText(reservation)
                }
            }
            is BookAnotherSpotAction -> {
                val reservation = getReservationUseCase.get(action.reservationId)
                if (reservation != null) {
                    showTimedCancelDate(reservation)
                }
            }
            is ViewCancellationPolicyAction -> {
                sendEvent(CancellationEvent.ViewCancellationPolicy)
            }
        }
    }
}
