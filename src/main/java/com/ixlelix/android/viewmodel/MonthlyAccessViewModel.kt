/*
 * Shows a reservation's monthly-access instructions and records when the driver has received
 * access. The initial action reads the reservation from the repository and emits at most one
 * MonthlyAccessState. The received action updates access in the repository and turns each result
 * it emits into loader and access events, collected in viewModelScope.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.viewModelScope
import app.actions.AccessAction
import app.checkout.event.AccessEvent
import app.state.MonthlyAccessState
import com.ixlelix.repository.RepositoryResult
import com.ixlelix.repository.ReservationRepository
import mvi.Action2
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject

class MonthlyAccessViewModel @Inject constructor(
    private val repository: ReservationRepository
) : BaseMviViewModel() {

    private fun showMonthlyAccessDetails(reservationId: Long) {
        // No state is sent unless the reservation, its steps and its fine print are all non-null;
        // otherwise the action has no effect.
        repository.getReservationByRentalId(reservationId)?.let { reservation ->
            reservation.monthlyAccessSteps?.let { steps ->
                reservation.monthlyAccessFinePrint?.let { finePrint ->
                    val noAccess = reservation.monthlyDriverHasAccess != true
                    // Add numeric indices in-front of the steps
                    val numberedSteps = steps.mapIndexed { index, step -> "${index + 1}. $step" }
                    // noAccess is true when monthlyDriverHasAccess is false or null. Steps
                    // ["Park", "Scan card"] arrive as ["1. Park", "2. Scan card"].
                    sendState(MonthlyAccessState(numberedSteps, finePrint, reservationId, noAccess))
                }
            }
        }
    }

    private fun loadMonthlyAccess(reservationId: Long) {
        // Always passes true, so this path can only grant access, never revoke it.
        repository.updateMonthlyDriverAccess(reservationId, true)
            .onEach {
                when (it) {
                    // Empty is treated as still loading and shows the loader. An error only hides
                    // it and sends no further event.
                    RepositoryResult.Empty -> sendEvent(AccessEvent.ShowAccessLoader.INSTANCE)
                    is RepositoryResult.ErrorResult -> sendEvent(AccessEvent.HideAccessLoader.INSTANCE)
                    is RepositoryResult.SuccessResult -> {
                        sendEvent(AccessEvent.HideAccessLoader.INSTANCE)
                        sendEvent(AccessEvent.AccessReceived.INSTANCE)
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    override fun interpret(action: Action2) {
        when (action) {
            is AccessAction.InitialLoadAction -> showMonthlyAccessDetails(action.reservationId)
            is AccessAction.ReceivedAccessAction -> loadMonthlyAccess(action.reservationId)
        }
    }
}
