package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

data class IdealSearchDistance(
    @SerializedName("latitude")
    var latitude: Double,
    @SerializedName("longitude")
    var longitude: Double,
    @SerializedName("ideal_search_distance")
    var distance: Double
) {

    /**
     * Example: a distance of 0 or -5 gives 2415.0, and a distance of 800 gives 800.
     */
    val radius: Double
        get() {
            // Falls back to a default radius when no positive distance is set
            return if (distance > 0) {
                distance
            } else {
                2415.0
            }
        }
}
