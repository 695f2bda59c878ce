/*
 * Plain value describing a circular region by id, center and radius.
 */
package com.ixlelix.android.model

data class Geofence(
    val id: String,
    val latitude: Double,
    val longitude: Double,
    val radius: Float,
)
