/*
 * Prepares the confirmation dialog for cancelling a monthly reservation. InitialLoad fetches the
 * reservation and picks a header, body and button text from its rental category, then sends them
 * as MonthlyConfirmCancellationState. When the reservation can't be shown, it sends CloseScreen
 * instead. CancelButtonAction reads the reservation back from that state and confirms the
 * cancellation, passing along whether it has a subscription.
 */
package com.ixlelix.android.viewmodel

import app.actions.CancelButtonAction
import app.actions.InitialLoad
import app.checkout.event.CancelDialogAction
import app.model2.ReservationModel.Companion.RentalCategory
import app.state.MonthlyConfirmCancellationState as MonthlyCancellationState
import app.state.MonthlyConfirmCancellationState.CancellationText2 as CancellationText
import usecase.GetReservationUseCase
import com.ixlelix.android.utility.DateFormatter
import mvi.Action2 as Action
import javax.inject.Inject

class ReservationViewModel @Inject constructor(
    private val getReservationUseCase: GetReservationUseCase,
) : BaseMviViewModel() {

    /**
     * Does nothing until a loaded state exists, so cancelling before the load has finished sends
     * no event.
     */
    private fun emitReservationDetail() {
        (stateRelay.value as MonthlyCancellationState?)?.reservation?.let { reservation ->
            sendEvent(
                CancelDialogAction.CancelConfirmed(reservation.hasSubscription)
            )
        }
    }

    private fun loadReservation(reservationId : Long) {
        // An id of -1 skips the lookup and leads straight to CloseScreen through the elvis branch.
        val reservation = if (reservationId != -1L) getReservationUseCase.invoke(reservationId) else null
        reservation?.let {
            // Dates are formatted in the reservation's own time zone rather than the device's.
            val reservationFormatter = DateFormatter.getFormatInZone(DateFormatter.DATE_MM_DASH_YYYY, reservation.timeZone)

            // Every branch that returns leaves the function before sendState runs, so each call
            // sends either a state or CloseScreen. Refundable categories always get the refund
            // body and the cancel-and-refund button.
            val (header, body, confirmation) = when (reservation.rentalCategory) {
                RentalCategory.REFUNDABLE_NON_RECURRING -> {
                    val startTime = reservationFormatter.format(reservation.startTime)
                    val endTime = reservationFormatter.format(reservation.endTime)
                    Triple(
                        CancellationText.NonRecurringMonthlyCancelText(startTime, endTime),
                        CancellationText.RefundCreditedToOriginalText,
                        CancellationText.CancelAndRefundButtonText
                    )
                }

                RentalCategory.REFUNDABLE_RECURRING_UPCOMING -> {
                    val startDate = reservationFormatter.format(reservation.startTime)
                    Triple(
                        CancellationText.RecurringStartingLaterCancelText(startDate),
                        CancellationText.RefundCreditedToOriginalText,
                        CancellationText.CancelAndRefundButtonText
                    )
                }

                RentalCategory.RECURRING_NONREFUNDABLE_ACTIVE,
                RentalCategory.RECURRING_REFUNDABLE_ACTIVE -> {
                    // Unlike the other branches, this one formats lastDayToPark as an ISO date and
                    // not with reservationFormatter.
                    val lastDayToPark = reservation.lastDayToPark?.let { DateFormatter.formatIsoDate(it) }
                    if (lastDayToPark == null) {
                        // if we're not able to build a header with the last day to park, don't show the dialog
                        sendEvent(CancelDialogAction.CloseScreen.INSTANCE)
                        return
                    }
                    // The refundable variant gets the refund text. The non-refundable variant
                    // instead states that no charge follows on the next billing, along with the
                    // last day to park, and shows a plain cancel button.
                    val isRefundable = reservation.rentalCategory == RentalCategory.RECURRING_REFUNDABLE_ACTIVE
                    Triple(
                        CancellationText.RecurringNoLongerParkText(reservation.facility?.streetAddress ?: "", lastDayToPark),
                        if (isRefundable)
                            CancellationText.RefundCreditedToOriginalText
                        else
                            CancellationText.NoChargeNextBillingText(lastDayToPark),
                        if (isRefundable)
                            CancellationText.CancelAndRefundButtonText
                        else
                            CancellationText.CancelButtonText
                    )
                }

                else -> {
                    // Categories with no matching text close the screen and send no state.
                    sendEvent(CancelDialogAction.CloseScreen.INSTANCE)
                    return
                }
            }

            sendState(MonthlyCancellationState(reservation, header, body, confirmation))
        } ?: sendEvent(CancelDialogAction.CloseScreen.INSTANCE)
    }

    override fun interpret(action: Action) = when (action) {
        is InitialLoad -> loadReservation(action.reservationId)
        is CancelButtonAction -> emitReservationDetail()
        else -> {}
    }
}
