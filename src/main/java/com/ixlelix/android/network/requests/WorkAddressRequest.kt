package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Every field has a default, so an empty request sends blank strings and 0.0 coordinates.
 */
data class WorkAddressRequest(
    @field:JsonFieldName("city") private var city: String = "",
    @field:JsonFieldName("latitude") private var latitude: Double = 0.0,
    @field:JsonFieldName("longitude") private var longitude: Double = 0.0,
    @field:JsonFieldName("state") private var state: String = "",
    @field:JsonFieldName("street_address") private var streetAddress: String = "",
    @field:JsonFieldName("zipcode") private var zipcode: String = ""
)
