/*
 * Wraps the add-on items Gson reads from the JSON results field; the list stays empty if that
 * field is absent.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

open class AvailableInsuranceResponse {
    @SerializedName("results")
    var addOnItems: List<AddOnItemResponse> = emptyList()
}
