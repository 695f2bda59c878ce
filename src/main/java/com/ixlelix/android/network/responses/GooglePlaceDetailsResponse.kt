package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Data Transform Object for a place returned by the Google Places API.
 * */
data class GooglePlaceDetailsResponse(
    @SerializedName("name")
    val name: String?,
    @SerializedName("formatted_address")
    val formattedAddress: String,
    @SerializedName("geometry")
    val geometry: GeometryResponse,
    @SerializedName("types")
    val types: List<String>,
    @SerializedName("place_id")
    val placesPlaceId: String
)
