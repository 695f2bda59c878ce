/*
 * Describes a work address as JSON; every field has a default, so it can be built with no
 * arguments, and unset fields are written as empty strings or 0.0.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

data class WorkAddressRequest(
    @field:SerializedName("city") private var city: String = "",
    @field:SerializedName("latitude") private var latitude: Double = 0.0,
    @field:SerializedName("longitude") private var longitude: Double = 0.0,
    @field:SerializedName("state") private var state: String = "",
    @field:SerializedName("street_address") private var streetAddress: String = "",
    @field:SerializedName("zipcode") private var zipcode: String = ""
)
