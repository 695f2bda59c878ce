/*
 * Holds a city where every field, even the id, may be null.
 */
package com.ixlelix.android.network.responses

data class CityResponse(
    val id: Long?,
    val title: String?,
    val slug: String?,
    val latitude: Double?,
    val longitude: Double?
)
