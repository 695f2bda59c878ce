/*
 * Builds the query map for a nearby-events lookup from an optional position, a country and a
 * result limit.
 */
package com.ixlelix.android.network.requests

import com.google.android.gms.maps.model.LatLng

data class NearbyEventsParams(
    private val latLng: LatLng?,
    private val country: String,
    private val limit: Int,
    private val includeDestination: Boolean = true
) {
    fun toParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()
        params["country"] = country
        params["limit"] = limit.toString()
        // A null latLng leaves out both coordinate keys together; otherwise each double is written
        // with toString, so 40.5 becomes "40.5".
        latLng?.let {
            params["latitude"] = it.latitude.toString()
            params["longitude"] = it.longitude.toString()
        }
        if (includeDestination) {
            params["include"] = "destination"
        }
        return params.toMap()
    }
}
