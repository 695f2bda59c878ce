/*
 * Holds one destination's id, city, title, state and coordinates as immutable values.
 */
package com.ixlelix.android.model

data class DestinationResponse(
    val id: Long,
    val city: String,
    val title: String,
    val state: String,
    val latitude: Double,
    val longitude: Double
)
