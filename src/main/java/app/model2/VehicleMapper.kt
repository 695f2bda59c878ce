/*
 * Turns a stored vehicle entity into a vehicle model by rebuilding its key and mapping its type by
 * name.
 */
package app.model2

import com.ixlelix.android.model.VehicleEntity

/**
 * The type is matched by enum constant name, so renaming a constant on either side sends that
 * value to the default.
 */
fun VehicleEntity.toVehicleModel(): VehicleModel =
    VehicleModel(
        vehicleKey = VehicleModel.VehicleKey(
            vehicleId = vehicleKey.vehicleId,
            reservationId = vehicleKey.reservationId
        ),
        vehicleInfoId = vehicleInfoId,
        isDefault = isDefault,
        isUnlisted = isUnlisted,
        isOversize = isOversize,
        make = make,
        model = model,
        description = description,
        licensePlateNumber = licensePlateNumber,
        licensePlateState = licensePlateState,
        vehicleType = VehicleModel.VehicleType.entries.firstOrNull { it.name == vehicleType.name }
            // if something is wrong fallback to something default and real
            ?: VehicleModel.VehicleType.USER
    )
