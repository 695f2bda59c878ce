/*
 * Lists the cases of a vehicle filter: AddVehicle holds no vehicle, the other cases each hold one,
 * and StandardVehicle always hides the tooltip.
 */
package com.ixlelix.android.ui.search

import com.ixlelix.android.model.VehicleEntity

sealed class VehicleFilter(val vehicle: VehicleEntity?, val isToolTipVisible: Boolean) {
    class AddVehicle(isToolTipVisible: Boolean) : VehicleFilter(null, isToolTipVisible)
    class EditVehicle(vehicle: VehicleEntity, isToolTipVisible: Boolean) : VehicleFilter(vehicle, isToolTipVisible)
    class StandardVehicle(vehicle: VehicleEntity) : VehicleFilter(vehicle, false)
    class OversizeVehicle(vehicle: VehicleEntity, isToolTipVisible: Boolean) : VehicleFilter(vehicle, isToolTipVisible)
}
