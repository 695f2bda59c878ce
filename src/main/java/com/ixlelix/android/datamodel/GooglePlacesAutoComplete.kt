package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by the snake_case JSON names, so renaming a property keeps the mapping
 * intact.
 */
data class GooglePlacesAutoComplete(
        @SerializedName("description")  var description: String,
        @SerializedName("place_id")  var placeId: String,
        @SerializedName("types")  var types: List<String>,
        @SerializedName("terms")  var terms: List<AutoCompleteTerm>
) {
    /**
     * A "geocode" result is an address without coordinates: it is geocoded before use.
     */
    val isGeocodeType: Boolean
        get() = types.contains("geocode")
}
