/*
 * Converts search result responses into DTOs. These cover a destination with its events and
 * optional airport, an event with its optional parking window, an airport, and a place-id record.
 * Destination mapping calls event mapping, which calls parking window mapping, so one destination
 * DTO carries the whole nested tree.
 */
package app.mapper

import com.ixlelix.android.network.responses.AirportResponse
import com.ixlelix.android.network.responses.DestinationResponse
import com.ixlelix.android.network.responses.EventResponse
import com.ixlelix.android.network.responses.GooglePlacesDestinationResponse
import com.ixlelix.android.network.responses.ParkingWindowResponse
import com.ixlelix.model.dto.AirportDTO
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.EventDTO
import com.ixlelix.model.dto.GooglePlacesDestinationDTO
import com.ixlelix.model.dto.ParkingWindowDTO

/**
 * The m-prefixed coordinate and event fields map onto plain DTO names. A null event list becomes
 * an empty list, so the DTO never holds null events. A null airport stays null.
 */
fun DestinationResponse.toDestinationDTO() =
    DestinationDTO(
        id = this.id,
        title = this.title,
        latitude = this.mLatitude,
        longitude = this.mLongitude,
        timezone = this.timeZone,
        events = this.mEvents?.map { it.toEventDTO() } ?: emptyList(),
        airport = this.airport?.toAirportDTO(),
        googlePlacesPlaceIds = this.googlePlacesPlaceIds
    )

/**
 * A missing parking window stays null rather than becoming an empty window.
 */
fun EventResponse.toEventDTO() =
    EventDTO(
        id = this.id,
        title = this.title,
        starts = this.starts,
        ends = this.ends,
        destinationId = this.destinationId,
        parkingWindow = this.parkingWindow?.toParkingWindowDTO()
    )

fun ParkingWindowResponse.toParkingWindowDTO() =
    ParkingWindowDTO(
        starts = this.starts,
        ends = this.ends
    )

fun AirportResponse.toAirportDTO() =
    AirportDTO(
        airportName = this.airportName,
        iataCode = this.iataCode,
        city = this.city,
        latitude = this.latitude,
        longitude = this.longitude
    )

/**
 * Copies the place-id record's flags and ids as they are, with no nested mapping.
 */
fun GooglePlacesDestinationResponse.toGooglePlacesDestinationDTO() =
    GooglePlacesDestinationDTO(
        destinationId = this.destinationId,
        hasEvents = this.hasEvents,
        isVenue = this.isVenue,
        hideEventModal = this.hideEventModal,
        placeId = this.placeId
    )
