/*
 * Turns each emitted list of vehicles into SimpleVehicle items published as ItemsLoaded. Before
 * that, it stores the list keyed by id on the view model so later taps can look vehicles up.
 */
package com.ixlelix.android.viewmodel

import app.state.SearchEffect
import app.state.publish
import com.ixlelix.android.datamodel.SimpleVehicle
import com.ixlelix.android.model.VehicleInfo
import kotlinx.coroutines.flow.FlowCollector

internal class VehicleListCollector (private val viewModel: SearchViewModel) : FlowCollector<List<VehicleInfo>> {
    override suspend fun emit(value: List<VehicleInfo>) {
        // If two vehicles share an id, the later one in the list wins.
        viewModel.vehiclesById = value.associateBy { it.id }
        publish(SearchEffect.ItemsLoaded(
            value.map {
                SimpleVehicle(it.make,
                    it.description
                ).also {
                    // Copies the vehicle id onto the list item so a tap can lead back to
                    // vehiclesById.
                    model -> model.id = it.id
                }
            }), viewModel.stateRelay)

    }
}
