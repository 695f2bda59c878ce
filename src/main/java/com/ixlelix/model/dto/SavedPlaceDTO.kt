/*
 * One saved place, with identifiers, coordinates and display text, all nullable.
 */
package com.ixlelix.model.dto

data class SavedPlaceDTO(
    val id: Long?,
    val type: SavedPlaceTypeDTO?,
    val googlePlaceId: String?,
    val latitude: Double?,
    val longitude: Double?,
    val displayName: String?,
    val displayAddress: String?
)
