/*
 * Holds vehicle data in its raw response shape, with snake_case names matching the source keys,
 * every field nullable, and info and plate nested as separate objects.
 */
package com.ixlelix.android.model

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
