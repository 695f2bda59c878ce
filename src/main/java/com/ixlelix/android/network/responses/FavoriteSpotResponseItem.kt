package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this without calling the constructor, so a missing id, parking_spot_id or company_id
 * comes back as 0 rather than failing. The nullable fields stay null when absent, and callers must
 * check them before use.
 */
data class FavoriteSpotResponseItem (
    // The ID of the favorite record
    @SerializedName("id")
    val id: Long,
    // The ID of the favorited spot
    @SerializedName("parking_spot_id")
    val parkingSpotId: Long,
    // Data about the favorited spot
    @SerializedName("title")
    val title: String?,
    @SerializedName("company_id")
    val companyId: Long,
    // The timezone that this spot is located in
    @SerializedName("timezone")
    val timezone: String?,
    // The current status of the spot
    @SerializedName("status")
    val status: String?,
    // A description of the parking spot
    @SerializedName("description")
    val description: String?,
    // Street address of the spot
    @SerializedName("street_address")
    val streetAddress: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("zipcode")
    val zipcode: String?,
    // The spot's latitude
    @SerializedName("latitude")
    val latitude: Double?,
    // The spot's longitude
    @SerializedName("longitude")
    val longitude: Double?,
    // Addresses of the spot
    @SerializedName("addresses")
    val addresses: List<FavoriteSpotAddressResponse>?,
    // Images of the spot
    @SerializedName("images")
    val images: List<FavoriteSpotImageResponse>?
)
