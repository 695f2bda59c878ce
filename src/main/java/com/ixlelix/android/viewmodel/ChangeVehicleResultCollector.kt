/*
 * Handles a vehicle-change result in up to three steps, each keyed on which result fields are set.
 * An availability triggers a ReservationUpdateRequest2 built from the IdPair action, using the
 * first id as the reservation and the second as the order. A reservation is rendered on the view
 * model. Then an error message becomes an ErrorState, or, when there is no message, the
 * reservation becomes a ReservationLoaded state.
 */
package com.ixlelix.android.viewmodel

import app.actions.IdPair
import app.model2.VehicleUpdateResult
import app.model2.toReservationNotificationData
import app.state.ErrorState
import app.state.ReservationLoaded
import app.state.ReservationUpdateRequest2
import app.state.emit
import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.repository.ResponseErrorException
import mvi.Action2
import kotlinx.coroutines.flow.FlowCollector

class ChangeVehicleResultCollector internal constructor(
  private val action: Action2,
  private val viewModel: ReservationDetailViewModel
) : FlowCollector<VehicleUpdateResult> {
  override suspend fun emit(value: VehicleUpdateResult) {
    value.availability?.let {
      val idPair = action as IdPair
      val vehicle = value.vehicle
      emit(
        ReservationUpdateRequest2(
          reservationId = idPair.firstId,
          vehicleInfoId = vehicle?.vehicleInfoId,
          licensePlateNumber = vehicle?.licensePlateNumber,
          licensePlateState = vehicle?.licensePlateState,
          orderId = idPair.secondId,
          changeOption = ChangeOption.CHANGE_VEHICLE,
          availability = it,
          action = "parking pass"
        ),
        viewModel.stateRelay
      )
    }

    value.reservation?.let { viewModel.renderReservation(it) }
    // The message is wrapped in a ResponseErrorException holding a one-message ErrorResponse.
    // ReservationLoaded is emitted only when errorMessage is null.
    value.errorMessage?.let {
      val idPair = action as IdPair
      emit(
        ErrorState(
          failure = ResponseErrorException(
            ErrorResponse()
              .also { e ->
                e.messages = listOf(it)
              }
          ),
          orderId = idPair.secondId
        ),
        viewModel.stateRelay
      )
    } ?: value.reservation?.let { reservation ->
      emit(ReservationLoaded(reservation.toReservationNotificationData()), viewModel.stateRelay)
    }
  }
}
