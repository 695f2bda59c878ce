/*
 * Reports availability with optional reason strings and a space count; the companion constants are
 * known reason texts to match against unavailableReasons.
 */
package com.ixlelix.android.network.responses

data class AvailabilityResponse(
    val available: Boolean,
    val unavailableReasons: List<String>?,
    val availableSpaces: Int?
) {
    companion object {
        const val VEHICLE_SIZE_EXCEEDED = "Vehicle Size Exceeded"
        const val OVERSIZE_VEHICLE_NOT_ALLOWED = "Oversize Vehicle Not Allowed"
    }
}
