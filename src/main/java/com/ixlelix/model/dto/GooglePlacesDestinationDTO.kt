package com.ixlelix.model.dto

/**
 * Google Places Destination DTO
 *
 * @property destinationId The destination id.
 * @property hasEvents Whether the Google places has events happening or not.
 * @property isVenue Whether the Google places is a venue or not.
 * @property hideEventModal Whether the event modal should be hidden or not.
 * @property placeId The Google place id.
 *
 */
data class GooglePlacesDestinationDTO(
    val destinationId: Long,
    val hasEvents: Boolean,
    val isVenue: Boolean,
    val hideEventModal: Boolean,
    val placeId: String,
)
