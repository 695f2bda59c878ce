/*
 * Gson model of one place result, with name, formatted address, geometry, type tags and place ID;
 * types is the only mutable field.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

data class GooglePlaceDetails(
    @SerializedName("name")
    val name: String,
    @SerializedName("formatted_address")
    val formattedAddress: String,
    @SerializedName("geometry")
    val geometry: Geometry,
    @SerializedName("types")
    var types: List<String>,
    @SerializedName("place_id")
    val placesPlaceId: String
)
