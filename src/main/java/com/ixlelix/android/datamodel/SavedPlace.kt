/*
 * Realm-stored saved place read from JSON, with an address, an optional name, a type string and a
 * coordinate pair.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class SavedPlace : RealmObject() {
    @SerializedName("id")
    var savedPlaceId: Int = -1

    @SerializedName("display_address")
    var displayAddress: String = ""
    @SerializedName("display_name")
    var displayName: String? = null
    /**
     * Holds a SavedPlaceType value string, defaulting to CUSTOM; getType maps it back to the enum.
     */
    var type: String = SavedPlaceType.CUSTOM.value
    @SerializedName("google_place_id")
    var googlePlaceId: String? = null
    /**
     * No serialized name here, so Gson matches latitude and longitude by field name; each stays
     * 0.0 when absent.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
}
