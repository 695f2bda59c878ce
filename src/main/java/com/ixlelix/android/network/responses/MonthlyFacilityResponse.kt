/*
 * Splits a facility's JSON into its "common" attributes and its "monthly" price range, renamed for
 * Kotlin.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class MonthlyFacilityResponse (
        @SerializedName("common")
        val commonFacilityAttributes: CommonFacilityAttributesResponse,
        @SerializedName("monthly")
        val monthlyFacilityAttributes: MonthlyFacilityAttributesResponse
)
