/*
 * Destination deserialized by Gson: coordinates, optional airport, place ids, timezone, title and
 * events. Gson writes fields by reflection, so the private setters only stop other Kotlin code
 * from changing them. The location point is built from the coordinates on first read, then cached.
 */
package com.ixlelix.android.network.responses

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import java.util.Collections
import java.util.TimeZone

class DestinationResponse {
  @SerializedName("airport")
  var airport: AirportResponse? = null
    get() = field

  @SerializedName("id")
  var id = 0L
    private set

  @SerializedName("latitude")
  var mLatitude = 0.0
    private set

  @SerializedName("longitude")
  var mLongitude = 0.0
    private set

  @SerializedName("places_place_ids")
  var googlePlacesPlaceIds: List<String>? = null
    private set

  /**
   * Timezone this destination resides in
   */
  @SerializedName("timezone")
  var timeZone: TimeZone? = null
    private set

  @SerializedName("title")
  var title: String? = null
    private set

  /**
   * True only when events is non-null and holds at least one item.
   */
  fun hasEvents(): Boolean {
    mEvents?.let {
      if (it.size > 0) {
        return true
      }
    }

    return false
  }

  @SerializedName("events")
  var mEvents: List<EventResponse>? = null
    get() = field

  // Built lazily from the latitude and longitude on first access
  private var mLocation: LatLng? = null
    get() {
      if (field == null) {
        field = LatLng(mLatitude, mLongitude)
      }
      return field
    }

  /**
   * Whether all data of this destination has been loaded.
   */
  var isFullyLoaded: Boolean = false

  val location: LatLng? get() = mLocation

  fun setEvents(events: List<EventResponse>?) {
    this.mEvents = events
  }

  /**
   * A null list reads as empty; the result wraps rather than copies, so later changes to the set
   * list show through.
   */
  fun getEvents(): List<EventResponse> = Collections.unmodifiableList(mEvents ?: emptyList())
}
