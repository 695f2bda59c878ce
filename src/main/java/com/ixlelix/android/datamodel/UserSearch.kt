/*
 * Holds one location search entry, stored in Realm and keyed by formattedAddress. An entry can be
 * built from an airport, a saved place, Google place details, an autocomplete prediction or a bare
 * title. Every constructor runs through the seven-argument one, which sets includeInAutocomplete
 * to true, and the saved-place constructors then set it back to false. insertOrUpdate writes the
 * entry in a transaction. recent reads back the entries still flagged for autocomplete, newest
 * lastUse first.
 */
package com.ixlelix.android.datamodel

import android.text.TextUtils

import io.realm.Case
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.Sort
import io.realm.annotations.PrimaryKey

open class UserSearch : RealmObject {
    @PrimaryKey
    var formattedAddress: String? = null
    var placesPlaceId: String? = null
    var title: String? = null
    var subtitle: String? = null
    var isForMyLocation = false
    var isDestination = false
    var latitude = 0f
    var longitude = 0f
    var iata: String? = null
    var includeInAutocomplete = false
    var isAirportSearch = false
    var lastUse: Long = 0
    var needsGeocode = false
    var savedPlace: SavedPlace? = null

    /**
     * Passes an empty title and all other defaults to the seven-argument constructor.
     */
    constructor() : this(title = "")

    constructor(airport: Airport) : this() {
        isAirportSearch = true
        isForMyLocation = false
        title = airport.airportName
        iata = airport.iataCode
        placesPlaceId = airport.placeIds?.firstOrNull()
        // A missing airport coordinate becomes -1f, not the 0f default.
        latitude = airport.latitude ?: -1f
        longitude = airport.longitude ?: -1f
    }
    /**
     * The display address becomes the primary key, and includeInAutocomplete is cleared afterwards
     * so that recent never returns this entry.
     */
    constructor(savedPlace: SavedPlace) : this(false, null, savedPlace.displayAddress, null, null, 0f, 0f) {
        this.savedPlace = savedPlace
        latitude = savedPlace.latitude.toFloat()
        longitude = savedPlace.longitude.toFloat()
        placesPlaceId = savedPlace.googlePlaceId
        includeInAutocomplete = false
    }
    constructor(result: GooglePlaceDetails, title: String?, description: String?, place: SavedPlace? = null) : this(false,
        result.formattedAddress,
        title,
        description,
        result.placesPlaceId,
        result.geometry.location.lat.toFloat(),
        result.geometry.location.long.toFloat()) {
        savedPlace = place
        // The flag is cleared only when a saved place is attached; otherwise the entry stays
        // visible to recent.
        if (place != null) {
            includeInAutocomplete = false
        }
    }
    constructor(placeAutoComplete: GooglePlacesAutoComplete) : this(false, placeAutoComplete.description, null, null, placeAutoComplete.placeId, 0f, 0f) {
        // A street address with more than two terms, such as 12 | Main St | Springfield | IL |
        // USA, gets the title "12 Main St" and a subtitle built from index 2. Other predictions
        // take the first term as the title and build the subtitle from index 1.
        if (!placeAutoComplete.types.isEmpty() && "street_address" == placeAutoComplete.types[0] && placeAutoComplete.terms.size > 2) {
            title = String.format("%s %s", placeAutoComplete.terms[0].value, placeAutoComplete.terms[1].value)
            setSubtitle(placeAutoComplete, 2)
        } else if (!placeAutoComplete.terms.isEmpty()) {
            title = placeAutoComplete.terms[0].value
            setSubtitle(placeAutoComplete, 1)
        }
        needsGeocode = placeAutoComplete.isGeocodeType
    }

    constructor(isForMyLocation: Boolean = false, formattedAddress: String? = null, title: String? = null, subtitle: String? = null, placesPlaceId: String? = null, latitude: Float = 0f, longitude: Float = 0f) {
        this.isForMyLocation = isForMyLocation
        this.formattedAddress = formattedAddress
        this.title = title
        this.subtitle = subtitle
        this.placesPlaceId = placesPlaceId
        this.latitude = latitude
        this.longitude = longitude
        includeInAutocomplete = true
    }

    constructor(isForMyLocation: Boolean, title: String?) : this(false, null, title) {
        this.isForMyLocation = isForMyLocation
    }

    fun isAirport(): Boolean {
        return isAirportSearch
    }

    fun isSavedPlace(): Boolean {
        return savedPlace != null
    }

    override fun toString(): String {
        return "$placesPlaceId: title: $title, addr:$formattedAddress (loc: $latitude,$longitude)"
    }

    fun insertOrUpdate(realm: Realm) {
        realm.executeTransaction {
            // A stored entry with the same formattedAddress is replaced, not duplicated.
            it.copyToRealmOrUpdate(this)
        }
    }

    companion object {
        fun recent(realm: Realm, query: String?): RealmResults<UserSearch> {
            // TextUtils.isEmpty is true for null and for "", so either one takes the unfiltered
            // branch.
            return if (!TextUtils.isEmpty(query)) {
                realm.where(UserSearch::class.java)
                    .contains("formattedAddress", query ?: "", Case.INSENSITIVE)
                    .equalTo("includeInAutocomplete", true)
                    .sort("lastUse", Sort.DESCENDING)
                    .findAll()
            } else {
                realm.where(UserSearch::class.java)
                    .equalTo("includeInAutocomplete", true)
                    .sort("lastUse", Sort.DESCENDING)
                    .findAll()
            }
        }
    }

    /**
     * Joins terms from startTermIndex up to, but not including, the last term, separated by ", ".
     * For five terms starting at 2, i runs over 2 and 3, which gives "Springfield, IL". If
     * startTermIndex is at least size - 1, the subtitle is empty.
     */
    private fun setSubtitle(placeAutoComplete: GooglePlacesAutoComplete, startTermIndex: Int) {
        val builder = StringBuilder()
        for (i in startTermIndex until placeAutoComplete.terms.size - 1) {
            builder.append(placeAutoComplete.terms[i].value)
            if (i < placeAutoComplete.terms.size - 2) {
                builder.append(", ")
            }
        }
        subtitle = builder.toString()
    }
}
