/*
 * Immutable record of a city destination with its state and coordinates.
 */
package com.ixlelix.model.dto

data class CityDestinationDTO(
    val id: Long,
    val city: String,
    val title: String,
    val state: String,
    val latitude: Double,
    val longitude: Double,
)
