/*
 * Gson model of a facility's rating count and its average, which may be null.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class FacilityRatingResponse(
    @SerializedName("average")
    val averageRating: Double?,
    val count: Int
)
