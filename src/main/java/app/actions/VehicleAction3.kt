/*
 * Vehicle list actions: loading, reloading and adding are stateless singletons, while add-or-edit,
 * its activity result and selection are data classes carrying values.
 */
package app.actions

import com.ixlelix.android.model.VehicleItem
import mvi.Action2

sealed class VehicleAction3 : Action2 {

    object VehicleListLoad : VehicleAction3()

    object ReloadVehicles : VehicleAction3()

    object AddVehicle : VehicleAction3()

    /**
     * vehicle is null when none is passed, so handlers must accept a missing vehicle.
     */
    data class AddOrEditVehicle(val vehicle: VehicleItem? = null) : VehicleAction3()

    data class OnAddOrEditVehicleActivityResult(val vehicleId: Long, val isSuccess: Boolean) : VehicleAction3()

    data class SelectVehicle(val vehicle: VehicleItem) : VehicleAction3()
}
