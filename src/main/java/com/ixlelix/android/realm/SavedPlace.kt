/*
 * Persists a user's saved location with coordinates, names and an optional Google place id, read
 * from JSON through Gson.
 */
package com.ixlelix.android.realm

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class SavedPlace : RealmObject() {
    @SerializedName("id")
    var savedPlaceId: Int = -1

    /**
     * Stores the enum's string value, and new places start as CUSTOM.
     */
    var type: String = SavedPlaceType.CUSTOM.value

    var latitude: Double = 0.0

    var longitude: Double = 0.0

    @SerializedName("display_name")
    var displayName: String? = null

    @SerializedName("display_address")
    var displayAddress: String = ""

    @SerializedName("google_place_id")
    var googlePlaceId: String? = null
}
