/*
 * Models a vehicle with nested descriptive info and license plate data; every property is
 * nullable, so callers must null-check each one before use.
 */
package com.ixlelix.android.network.responses

data class VehicleResponse(
    val id: Long?,
    val is_default: Boolean?,
    val unlisted_model: Boolean?,
    val info: VehicleInfoResponse?,
    val license_plate: LicensePlateResponse?,
) {
    data class VehicleInfoResponse(
        val id: Long?,
        val oversize: Boolean?,
        val make: String?,
        val model: String?,
        val display_description: String?,
    )

    data class LicensePlateResponse(
        val value: String?,
        val state: String?,
    )
}
