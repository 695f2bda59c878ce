/*
 * Request carrying one vehicle action: the screen type, primary and secondary action flags, a
 * selection flag and an optional vehicle.
 */
package app.state

import com.ixlelix.android.activity.ReservationScreenType
import com.ixlelix.android.model.VehicleEntity

/**
 * Not a data class, so two instances compare by identity.
 */
class VehicleActionState2(
    val vehicleActionType: ReservationScreenType,
    val isPrimaryAction: Boolean,
    val isSecondaryAction: Boolean,
    val isVehicleSelected: Boolean,
    val vehicle: VehicleEntity?,
) : Request()
