/*
 * Saved-place model with no SerializedName annotations, so by default Gson matches JSON keys to
 * these snake_case property names exactly.
 */
package com.ixlelix.android.network.responses

data class SavedPlaceResponse(
    val id: Long?,
    val type: SavedPlaceTypeResponse?,
    val google_place_id: String?,
    val latitude: Double?,
    val longitude: Double?,
    val display_name: String?,
    val display_address: String?,
)
