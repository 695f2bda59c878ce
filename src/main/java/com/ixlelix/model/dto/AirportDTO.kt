/*
 * Holds airport details whose fields are all nullable and default to null, so any of them may be
 * absent.
 */
package com.ixlelix.model.dto

data class AirportDTO(
    val airportName: String? = null,
    val iataCode: String? = null,
    val city: String? = null,
    val latitude: Float? = null,
    val longitude: Float? = null,
    val placeIds: List<String>? = null
)
