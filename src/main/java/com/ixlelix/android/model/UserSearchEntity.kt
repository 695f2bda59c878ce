/*
 * Stores a place the user searched for as an ObjectBox entity, built from one of four sources: an
 * airport, an autocomplete prediction, place details or a saved place. Each secondary constructor
 * delegates to the primary one and leaves the remaining fields at their defaults. The saved-place
 * link is a ToOne relation created in init, so it already exists when the saved-place constructor
 * body sets its target.
 */
package com.ixlelix.android.model

import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.GooglePlacesAutoComplete
import com.ixlelix.android.datamodel.dto.GooglePlaceDetailsDTO
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

@Entity
data class UserSearchEntity(
        @Id var id: Long = 0,
        val googlePlaceId: String = "null",
        val savedPlaceId: Long = 0,
        val title: String = "",
        val formattedAddress: String = "",
        val location: LatLng = LatLng(0.0, 0.0),
        val includeInAutocomplete: Boolean = true,
        val isForMyLocation: Boolean = false,
        val isDestination: Boolean = false,
        val isAirportSearch: Boolean = false,
        val airportCode: String = "",
        val timestamp: Long = 0,
        val googlePlaceTypes: List<String>? = null,
        val shouldClearDates: Boolean = false
) {

    /**
     * Set by the cursor when the entity is put or read, so that its relations can reach the store.
     */
    @JvmField
    @Transient
    internal var __boxStore: BoxStore? = null

    /**
     * Kotlin runs the init block before any secondary constructor body, so this is always assigned
     * before it is used.
     */
    lateinit var savedPlace: ToOne<SavedPlaceEntity>

    init {
        // The relations exist from construction, since the mappers fill them on new entities.
        savedPlace = ToOne(this, UserSearchEntity_.savedPlace)
    }

    /**
     * Marks the search as an airport search; the address stays empty and the place is included in
     * autocomplete.
     */
    constructor(airportPlaceId: String, airportTitle: String, airportLocation: LatLng, airportCode: String) : this(googlePlaceId = airportPlaceId,
            title = airportTitle,
            location = airportLocation,
            isAirportSearch = true,
            airportCode = airportCode)

    /**
     * The title joins the first two terms only when the first type is "street_address" and there
     * are more than two terms. For example, terms "221B", "Baker Street" and "London" give "221B
     * Baker Street". Otherwise the title is the first term, or empty when there are no terms.
     */
    constructor(autoComplete: GooglePlacesAutoComplete) : this(googlePlaceId = autoComplete.placeId,
            title = if (autoComplete.types.isNotEmpty() && autoComplete.types[0] == "street_address" && autoComplete .terms.size > 2) {
                    "%s %s".format(autoComplete.terms[0].value, autoComplete.terms[1].value)
                } else if (autoComplete.terms.isNotEmpty()) {
                    autoComplete.terms[0].value
                } else {
                    ""
                },
            formattedAddress = autoComplete.description,
            googlePlaceTypes = autoComplete.types)

    /**
     * The place is included in autocomplete only when savedPlaceId is 0. The two type lists are
     * merged without duplicates, so ["a","b"] plus ["b","c"] gives ["a","b","c"].
     */
    constructor(details: GooglePlaceDetailsDTO,
                title: String,
                savedPlaceId: Long = 0,
                placeTypes: List<String> = emptyList()) : this(
            googlePlaceId = details.placesPlaceId,
            title = title,
            savedPlaceId = savedPlaceId,
            formattedAddress = details.formattedAddress,
            location = LatLng(details.geometry.location.lat, details.geometry.location.long),
            includeInAutocomplete = savedPlaceId == 0L,
            googlePlaceTypes = (details.types + placeTypes).distinct())

    /**
     * The title and address stay empty, and the place is kept out of autocomplete.
     */
    constructor(savedPlace: SavedPlaceEntity) : this(googlePlaceId = savedPlace.googlePlaceId,
            location = savedPlace.location,
            includeInAutocomplete = false) {
        this.savedPlace.target = savedPlace
    }
}
