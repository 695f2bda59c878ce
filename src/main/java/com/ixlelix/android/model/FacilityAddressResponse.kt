package com.ixlelix.android.model

/**
 * Corresponds with the json responses from the API for a facility and its locations.
 */
data class FacilityAddressResponse(
    val id: String?,
    val street_address: String?,
    val city: String?,
    val state: String?,
    val postal_code: String?,
    val country: String?,
    val latitude: Double?,
    val longitude: Double?,
    val time_zone: String?,
    val types: List<FacilityAddress.FacilityAddressType>?
)
