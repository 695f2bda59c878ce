/*
 * Maps the JSON predictions array to results and inherits the status check.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

class GooglePlacesAutoCompleteResponse(
    @SerializedName("predictions")
    val results: List<GooglePlacesAutoComplete>
) : GooglePlacesResponse()
