/*
 * Wraps coordinates and a location type; isApproximate is true only for exactly "APPROXIMATE".
 */
package com.ixlelix.android.datamodel.dto

data class GeometryDTO(
    val location: LocationDTO,
    val locationType: String?
) {
    val isApproximate
        get() = "APPROXIMATE" == locationType
}
