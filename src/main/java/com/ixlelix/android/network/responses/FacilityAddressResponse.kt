/*
 * Carries a facility address with its coordinates, time zone and a list of address types; every
 * field is nullable, and property names match the JSON keys directly.
 */
package com.ixlelix.android.network.responses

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
    val types: List<FacilityAddressTypeResponse>?
)
