/*
 * Gson-mapped response whose results array becomes the list of add-on items.
 */
package com.ixlelix.model.response

import com.google.gson.annotations.SerializedName

open class AvailableInsuranceResponse {

    @SerializedName("results")
    var addOnItems: List<AddOnItemResponse> = emptyList()

}
