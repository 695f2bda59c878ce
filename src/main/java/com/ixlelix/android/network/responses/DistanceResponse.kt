/*
 * Holds two optional distances, either of which is left null when the JSON lacks it.
 */
package com.ixlelix.android.network.responses

data class DistanceResponse(
        val linearMeters: Double?,
        val walkingMeters: Int?
)
