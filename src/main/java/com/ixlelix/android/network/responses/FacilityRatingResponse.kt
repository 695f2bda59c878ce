package com.ixlelix.android.network.responses

import fl.c_2

/**
 * averageRating may be null while count stays a plain Int.
 */
data class FacilityRatingResponse(
    @c_2("average")
    val averageRating: Double?,
    val count: Int
)
