/*
 * Turns nearby-event search settings into a string query map. Country and limit are always
 * present; coordinates and the include flag are added only when present or enabled.
 */
package com.ixlelix.model.request

import com.google.android.gms.maps.model.LatLng

data class NearbyEventsParams(
    val latLng: LatLng?,
    val country: String,
    val limit: Int,
    val includeDestination: Boolean = true
) {

    fun build(): Map<String, String> {
        return buildMap<String, String> {
            put("country", country)
            put("limit", limit.toString())

            // With no location, both latitude and longitude are left out rather than sent empty.
            latLng?.let {
                put("latitude", it.latitude.toString())
                put("longitude", it.longitude.toString())
            }

            if (includeDestination) {
                put("include", "destination")
            }
        }
    }
}
