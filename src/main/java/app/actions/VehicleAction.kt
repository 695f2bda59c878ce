/*
 * Sealed Action2 events for a vehicle flow: loading by an optional id, updating vehicle info with
 * search data, updating the plate, and moving next.
 */
package app.actions

import com.ixlelix.android.model.VehicleInfo
import com.ixlelix.android.ui.SearchDataBundle
import mvi.Action2

sealed class VehicleAction : Action2 {
    /**
     * A null vehicleId is allowed at load.
     */
    data class InitialLoadAction(val vehicleId: Long?) : VehicleAction()
    data class VehicleUpdatedAction(val vehicleInfo: VehicleInfo, val searchDataBundle: SearchDataBundle) : VehicleAction()
    /**
     * The plate number is required, but its state may be null.
     */
    data class LicensePlateUpdatedAction(
        val licensePlateNumber: String,
        val licensePlateState: String?
    ) : VehicleAction()

    data object NextAction : VehicleAction()
}
