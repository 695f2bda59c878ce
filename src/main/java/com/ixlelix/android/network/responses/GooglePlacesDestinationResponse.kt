/*
 * Holds a destination ID, event and venue flags and a Google Places place ID, mapped to and from
 * JSON by Gson.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

class GooglePlacesDestinationResponse(
    destinationId: Long,
    hasEvents: Boolean,
    isVenue: Boolean,
    hideEventModal: Boolean,
    placeId: String
) {
  /**
   * Constructor arguments only seed these mutable properties, and each is stored under the JSON
   * key named in its annotation.
   */
  @SerializedName("destination_id")
  var destinationId: Long = destinationId

  @SerializedName("has_events")
  var hasEvents: Boolean = hasEvents

  @SerializedName("is_venue")
  var isVenue: Boolean = isVenue

  @SerializedName("hide_event_modal")
  var hideEventModal: Boolean = hideEventModal

  /**
   * Stored under google_places_place_id, though the property is named placeId.
   */
  @SerializedName("google_places_place_id")
  var placeId: String = placeId
}
