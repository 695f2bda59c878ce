/*
 * Groups place detail results into one list-shaped response object.
 */
package com.ixlelix.android.datamodel.dto

data class GooglePlacesGeoCodeDTO(
    val results: List<GooglePlaceDetailsDTO>
)
