package com.ixlelix.android.network.responses

import fl.c_2

/**
 * The JSON key lng maps to the property long, not lng.
 */
data class LocationResponse(
    @c_2("lat")
    val lat: Double,
    @c_2("lng")
    val long: Double
)
