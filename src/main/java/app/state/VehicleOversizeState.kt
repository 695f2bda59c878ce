/*
 * Pairs a vehicle with its oversize status as a Request.
 */
package app.state

import com.ixlelix.android.fragment.VehicleSizeType
import com.ixlelix.android.model.VehicleEntity

class VehicleOversizeState(
    val vehicle: VehicleEntity,
    val oversizeVehicleStatus: VehicleSizeType
) : Request()
