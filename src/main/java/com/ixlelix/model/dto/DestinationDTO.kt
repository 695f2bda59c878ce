/*
 * Describes a place by coordinates, with its events and optional timezone, airport and place IDs.
 */
package com.ixlelix.model.dto

import com.google.android.gms.maps.model.LatLng
import java.util.TimeZone

data class DestinationDTO(
    val id: Long,
    val title: String?,
    val latitude: Double,
    val longitude: Double,
    val timezone: TimeZone?,
    var events: List<EventDTO>,
    val airport: AirportDTO?,
    val googlePlacesPlaceIds: List<String>?,
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it and copies start
     * false.
     */
    var isFullyLoaded = false

    val location: LatLng
        get() = LatLng(latitude, longitude)

    fun hasEvents() = events.isNotEmpty()
}
