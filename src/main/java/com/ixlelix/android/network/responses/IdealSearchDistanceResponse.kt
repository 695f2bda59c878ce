package com.ixlelix.android.network.responses

import w8.c_2

/**
 * Each field maps to the JSON key given in its annotation, so the Kotlin names can differ from the
 * wire names.
 */
data class IdealSearchDistanceResponse(
    @field:c_2("latitude")
    val latitude: Double,
    @field:c_2("longitude")
    val longitude: Double,
    @field:c_2("ideal_search_distance")
    val distance: Double
)
