package com.ixlelix.android.network.responses

import fl.c_2

/**
 * Only id is non-null; coordinates and every address part may be absent.
 */
data class FavoriteSpotAddressResponse(
    @c_2("id")
    val id: Long,
    @c_2("city")
    val city: String?,
    @c_2("latitude")
    val latitude: Double?,
    @c_2("longitude")
    val longitude: Double?,
    @c_2("state")
    val state: String?,
    @c_2("street_address")
    val streetAddress: String?,
    @c_2("types")
    val types: List<String>?,
    @c_2("zipcode")
    val zipcode: String?
)
