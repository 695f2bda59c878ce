/*
 * Holds city data with every field nullable, so absent values stay null.
 */
package com.ixlelix.android.model

data class CityResponse(
    val id: Long?,
    val title: String?,
    val slug: String?,
    val latitude: Double?,
    val longitude: Double?
)
