package app.actions

import mvi.Action2

/**
 * The plate number and state entered for a vehicle; vehicleId names the vehicle they belong to.
 */
class LicensePlateChanged(
    val licensePlateNumber: String,
    val licensePlateState: String?,
    val vehicleId: Long?
) : Action2
