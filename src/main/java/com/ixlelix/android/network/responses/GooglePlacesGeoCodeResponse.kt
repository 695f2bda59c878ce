package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

/** Wrapper class for a list of [GooglePlaceDetailsResponse] results.
 * */
data class GooglePlacesGeoCodeResponse(
    @SerializedName("results")
    val results: List<GooglePlaceDetailsResponse>
)
