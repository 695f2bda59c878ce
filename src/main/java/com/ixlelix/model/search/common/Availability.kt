/*
 * Records an available flag plus a nullable list of reason strings and a nullable space count; the
 * companion holds two fixed reason texts.
 */
package com.ixlelix.model.search.common

data class Availability(
    val available: Boolean,
    val unavailableReasons: List<String>?,
    val availableSpaces: Int?,
) {
    companion object {
        const val OVERSIZE_VEHICLE_NOT_ALLOWED = "Oversize Vehicle Not Allowed"
        const val VEHICLE_SIZE_EXCEEDED = "Vehicle Size Exceeded"
    }
}
