/*
 * Address and coordinates where every field is nullable, so any part may be absent.
 */
package com.ixlelix.model.dto

data class CommuterAddressDTO(
    val streetAddress: String?,
    val city: String?,
    val state: String?,
    val zipcode: String?,
    val latitude: Double?,
    val longitude: Double?
)
