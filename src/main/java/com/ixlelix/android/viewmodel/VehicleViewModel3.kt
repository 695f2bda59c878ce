/*
 * Turns vehicle actions into list states or one-off events. Load and refresh collect the
 * repository's vehicle flow: a true flag is bound before collection starts, then each emitted list
 * gets a false flag followed by the list with default vehicles first. Add and select actions only
 * send events and bind no state.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.viewModelScope
import app.actions.VehicleAction2
import app.checkout.event.VehicleEvent
import app.state.VehicleListState
import com.ixlelix.android.model.VehicleEntity
import com.ixlelix.repository.VehicleRepository
import mvi.Action2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import javax.inject.Inject

class VehicleViewModel3 @Inject constructor(
    private val vehicleRepository: VehicleRepository
) : BaseMviViewModel() {
    override fun interpret(action: Action2) {
        when (action) {
            is VehicleAction2.LoadInitialVehiclesAction, VehicleAction2.RefreshVehiclesAction -> {
                // Each load or refresh launches a separate collection in viewModelScope. It ends
                // only when the flow completes, fails or the scope is cleared.
                viewModelScope.launch {
                    vehicleRepository
                        .observeUserVehicles()
                        .onStart {
                            VehicleListState.FlagState(true).bindStateSubject(stateRelay)
                        }
                        .catch {
                            // An upstream failure ends this collection and binds a LoadingState in
                            // place of a list. The error is not rethrown.
                            VehicleListState.LoadingState().bindStateSubject(stateRelay)
                        }
                        .collect(VehicleListCollector(this@VehicleViewModel3))
                }
            }
            is VehicleAction2.AddVehicleAction -> {
                sendEvent(VehicleEvent.AddOrEditVehicle.INSTANCE)
            }
            is VehicleAction2.SelectVehicleAction -> {
                sendEvent(VehicleEvent.SelectVehicle(action.vehicleId))
            }
        }
    }

    private class VehicleListCollector(private val viewModel: VehicleViewModel3): FlowCollector<List<VehicleEntity>> {
        override suspend fun emit(value: List<VehicleEntity>) {
            publishVehicles(value)
        }

        private fun publishVehicles(list: List<VehicleEntity>) {
            // Every emission clears the flag before binding the new list.
            VehicleListState.FlagState(false).bindStateSubject(viewModel.stateRelay)
            VehicleListState.VehicleListItems(list.sortedWith(
                DefaultVehicleFirstComparator()
            )).bindStateSubject(viewModel.stateRelay)
        }

        private class DefaultVehicleFirstComparator: Comparator<VehicleEntity> {
            /**
             * Swapping the arguments puts true before false. Because sortedWith is stable,
             * [A(false), B(true), C(false)] becomes [B, A, C].
             */
            override fun compare(v1: VehicleEntity, v2: VehicleEntity): Int = v2.isDefault.compareTo(v1.isDefault)
        }
    }
}
