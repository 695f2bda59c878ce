/*
 * Carries a saved place with snake_case field names and every field nullable, and keeps latitude
 * and longitude as separate numbers.
 */
package com.ixlelix.android.model

data class SavedPlaceResponse(
    val id: Long?,
    val type: SavedPlace.SavedPlaceType?,
    val google_place_id: String?,
    val latitude: Double?,
    val longitude: Double?,
    val display_name: String?,
    val display_address: String?
)
