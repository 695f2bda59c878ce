/*
 * Maps the results array to place details and inherits the status.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

class GooglePlacesGeoCodeResponse(
    @SerializedName("results")
    val results: List<GooglePlaceDetails>
) : GooglePlacesResponse()
