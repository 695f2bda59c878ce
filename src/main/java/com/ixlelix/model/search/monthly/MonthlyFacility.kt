/*
 * Pairs the attributes shared by all facility kinds with the monthly-specific ones, read from the
 * JSON objects common and monthly.
 */
package com.ixlelix.model.search.monthly

import com.google.gson.annotations.SerializedName

import com.ixlelix.model.search.common.CommonFacilityAttributes

/**
 * Both properties are non-null in Kotlin, but plain Gson fills fields without running the
 * constructor, so a missing object can still arrive as null.
 */
data class MonthlyFacility (
    @SerializedName(value = "common") val commonFacilityAttributes: CommonFacilityAttributes,
    @SerializedName(value = "monthly") val monthlyFacilityAttributes: MonthlyFacilityAttributes
)
