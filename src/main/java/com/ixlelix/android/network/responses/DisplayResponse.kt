package com.ixlelix.android.network.responses

import fl.c_2

/**
 * Only the map_radius key is read, exposed under the shorter name radius.
 */
data class DisplayResponse(
    @c_2("map_radius")
    val radius: Double
)
