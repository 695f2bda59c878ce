/*
 * Carries one place result: name, address, geometry, type tags and place id.
 */
package com.ixlelix.android.datamodel.dto

data class GooglePlaceDetailsDTO(
    val name: String,
    val formattedAddress: String,
    val geometry: GeometryDTO,
    val types: List<String>,
    val placesPlaceId: String
)
