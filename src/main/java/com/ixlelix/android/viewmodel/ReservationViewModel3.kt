/*
 * Runs a reservation cancellation screen as an MVI view model, with interpret sending each of the
 * three flow actions to its own handler. InitialLoad builds a ReservationCancellationState and
 * sends it. The two button handlers later read that state back from stateRelay, so their result
 * depends on InitialLoad having run. BookNewSpotClicked logs an analytics event and asks to open
 * home on the reservation's end time. DoneButtonClicked chooses between the policy screen and
 * home, based on whether the reservation has started.
 */
package com.ixlelix.android.viewmodel

import app.actions.ReservationFlowAction
import app.analytics.EventTracker
import app.checkout.event.ReservationState
import app.model2.toReservationNotificationData
import app.state.ReservationCancellationState
import usecase.GetReservationUseCase
import mvi.Action2
import javax.inject.Inject

class ReservationViewModel3 @Inject constructor(
    private val getReservationUseCase: GetReservationUseCase,
    private val ixleLixAnalytics: EventTracker
) : BaseMviViewModel() {

    private fun handle(action: ReservationFlowAction.BookNewSpotClicked) {
        (stateRelay.value as ReservationCancellationState?)?.reservation?.run {
            ixleLixAnalytics.trackHome()

            sendEvent(ReservationState.OpenHomeOnDate(endTime))
        }
    }

    private fun handle(action: ReservationFlowAction.DoneButtonClicked) {
        // A missing state counts as not started, so OpenHome is sent.
        val cancelModel = stateRelay.value as ReservationCancellationState?
        if (cancelModel?.hasStarted == true) {
            sendEvent(ReservationState.OpenPolicy)
        } else {
            sendEvent(ReservationState.OpenHome)
        }
    }

    private fun handle(action: ReservationFlowAction.InitialLoad) {
        // A reservationId of -1 means there is nothing to look up, but the screen is still built,
        // with a null reservation, email and notification data.
        val reservation = if (action.reservationId != -1L) {
            getReservationUseCase.execute(action.reservationId)
        } else {
            null
        }
        // A null reservation counts as not started. In that case there is no grace period title,
        // and the Done button is offered instead of the policy button.
        val isStarted = reservation?.hasStarted == true
        val title = when (isStarted) {
            true -> ReservationCancellationState.MessageText.GracePeriodTitle
            false -> null
        }
        val message = ReservationCancellationState.MessageText.CancellationMessage(
            action.isCreditRefund,
            action.refundAmount,
            reservation?.emailAddress,
            isStarted
        )
        val subMessage = when (isStarted) {
            true -> ReservationCancellationState.MessageText.ViewCancellationPolicyButton
            false -> ReservationCancellationState.MessageText.DoneButton
        }

        // Null when there is no reservation; otherwise derived from the loaded reservation.
        val notificationData = reservation?.toReservationNotificationData()

        sendState(
            ReservationCancellationState(
                reservation,
                isStarted,
                title,
                message,
                subMessage,
                notificationData
            )
        )
    }

    /**
     * Handle actions dispatched to this view model
     * @param action [ Action2] to handle
     */
    override fun interpret(action: Action2) {
        // Action2 values of any other type match no branch and are ignored.
        when (action) {
            is ReservationFlowAction.BookNewSpotClicked -> handle(action)
            is ReservationFlowAction.DoneButtonClicked -> handle(action)
            is ReservationFlowAction.InitialLoad -> handle(action)
        }
    }
}
