/*
 * Holds a latitude and longitude pair as two Double values.
 */
package com.ixlelix.android.datamodel.dto

data class LocationDTO(
    val lat: Double,
    val long: Double
)
