/*
 * Holds a place's postal address, coordinates and time zone, with a list of every address type
 * that applies to it.
 */
package com.ixlelix.model.search.common

import com.ixlelix.model.search.enums.AddressType
import java.util.TimeZone

data class Address(
    val streetAddress: String,
    val city: String,
    val state: String,
    val postalCode: String,
    val country: String,
    val latitude: Double,
    val longitude: Double,
    val timeZone: TimeZone,
    val types: List<AddressType>
)
