/*
 * Holds a city destination's id, names, state and map coordinates.
 */
package com.ixlelix.android.network.responses

data class CityDestinationResponse(
    val id: Long,
    val city: String,
    val title: String,
    val state: String,
    val latitude: Double,
    val longitude: Double
)
