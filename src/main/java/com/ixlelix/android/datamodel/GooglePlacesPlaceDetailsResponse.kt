/*
 * Maps the single result object to place details and inherits the status.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

class GooglePlacesPlaceDetailsResponse(
    @SerializedName("result")
    val result: GooglePlaceDetails
) : GooglePlacesResponse()
