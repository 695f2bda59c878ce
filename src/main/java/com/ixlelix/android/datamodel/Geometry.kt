/*
 * Holds a place's Gson-mapped location and its location type.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

data class Geometry(
    @SerializedName("location")
    val location: Location,
    @SerializedName("location_type")
    val locationType: String?
) {

    /**
     * The match is case-sensitive, and a null type yields false.
     */
    val isApproximate: Boolean
        get() = "APPROXIMATE" == locationType
}
