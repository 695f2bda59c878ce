/*
 * Holds a city's id, title, slug and coordinates; every field is nullable.
 */
package com.ixlelix.model.dto

data class CityDTO(
    val id: Long?,
    val title: String?,
    val slug: String?,
    val latitude: Double?,
    val longitude: Double?
)
