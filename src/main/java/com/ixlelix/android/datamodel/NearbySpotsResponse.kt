/*
 * Gson model of a nearby search result: an ideal search distance plus lists of spots and
 * destinations.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

open class NearbySpotsResponse {

    /**
     * Stays 0 if the JSON omits the key.
     */
    @SerializedName("ideal_search_distance")
    var idealSearchDistance: Float = 0.toFloat()

    /**
     * Stays empty unless the results key is present.
     */
    @SerializedName("results")
    var spots: List<Spot> = emptyList()

    @SerializedName("destinations")
    var destinations: List<Destination> = emptyList()
}
