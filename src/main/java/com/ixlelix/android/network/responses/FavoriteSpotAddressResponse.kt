/*
 * Gson model of a favorite spot's address: a numeric id, plus an optional city, state, street,
 * zipcode, coordinates and list of type strings.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class FavoriteSpotAddressResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("city")
    val city: String?,
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("street_address")
    val streetAddress: String?,
    @SerializedName("types")
    val types: List<String>?,
    @SerializedName("zipcode")
    val zipcode: String?
)
