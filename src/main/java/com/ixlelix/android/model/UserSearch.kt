/*
 * Stores one place search as an ObjectBox entity, with a secondary constructor for each source: a
 * saved place, an autocomplete prediction, place details or an airport. Each source fills only
 * some fields and leaves the rest at their defaults. None of these constructors sets timestamp,
 * isForMyLocation or isDestination.
 */
package com.ixlelix.android.model

import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.Airport
import com.ixlelix.android.datamodel.GooglePlaceDetails
import com.ixlelix.android.datamodel.GooglePlacesAutoComplete
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

@Entity
data class UserSearch(
    @Id
    var id: Long = 0L,
    val googlePlaceId: String = "null",
    val savedPlaceId: Long = 0L,
    val title: String = "",
    val formattedAddress: String = "",
    val location: LatLng = LatLng(0.0, 0.0),
    val includeInAutocomplete: Boolean = true,
    val isForMyLocation: Boolean = false,
    val isDestination: Boolean = false,
    val isAirportSearch: Boolean = false,
    val airportCode: String = "",
    val timestamp: Long = 0L
) {

    /**
     * Set by the cursor when the entity is put or read, so that its relations can reach the store.
     */
    @JvmField
    @Transient
    internal var __boxStore: BoxStore? = null

    /**
     * The relation to a saved place, reached through the store that __boxStore holds.
     */
    lateinit var savedPlace: ToOne<SavedPlace>

    /**
     * Title and formattedAddress stay empty, and includeInAutocomplete is false, so the linked
     * saved place carries the descriptive data.
     */
    constructor(savedPlace: SavedPlace) : this(
        googlePlaceId = savedPlace.googlePlaceId,
        location = savedPlace.location,
        includeInAutocomplete = false
    ) {
        // Runs after the primary constructor, so savedPlace must already be initialized here or
        // Kotlin throws UninitializedPropertyAccessException.
        this.savedPlace.target = savedPlace
    }

    constructor(autoComplete: GooglePlacesAutoComplete) : this(
        googlePlaceId = autoComplete.placeId,
        title = when {
            // With types ["street_address"] and terms "12", "Main St", "Springfield", the title is
            // "12 Main St". With only two terms, the title falls through to the first term alone.
            autoComplete.types.isNotEmpty() && autoComplete.types[0] == "street_address" && autoComplete.terms.size > 2 -> {
                "${autoComplete.terms[0].value} ${autoComplete.terms[1].value}"
            }
            autoComplete.terms.isNotEmpty() -> {
                autoComplete.terms[0].value
            }
            else -> ""
        },
        formattedAddress = autoComplete.description
    )

    /**
     * includeInAutocomplete is true only when no savedPlaceId is passed, which leaves it at 0.
     */
    constructor(
        details: GooglePlaceDetails,
        title: String,
        savedPlaceId: Long = 0L
    ) : this(
        googlePlaceId = details.placesPlaceId,
        savedPlaceId = savedPlaceId,
        title = title,
        formattedAddress = details.formattedAddress,
        location = LatLng(details.geometry.location.lat, details.geometry.location.long),
        includeInAutocomplete = savedPlaceId == 0L
    )

    /**
     * Takes the first place id, and falls back to empty strings and 0.0 coordinates for any
     * missing airport field.
     */
    constructor(airport: Airport) : this(
        googlePlaceId = airport.placeIds?.firstOrNull() ?: "",
        title = airport.airportName ?: "",
        location = LatLng(
            airport.latitude?.toDouble() ?: 0.0,
            airport.longitude?.toDouble() ?: 0.0
        ),
        isAirportSearch = true,
        airportCode = airport.iataCode ?: ""
    )

}
