/*
 * Gson body for a bulk search that sends the search periods together with filter and sort options.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

/**
 * showUnavailable defaults to false; maxDistanceMeters and sortBy are nullable, so a caller may
 * pass null for either.
 */
class BulkSearchRequest(
    @SerializedName("periods") private val periods: List<SearchPeriodRequest>,
    @SerializedName("oversize") private val oversize: Boolean,
    @SerializedName("show_unavailable") private val showUnavailable: Boolean = false,
    @SerializedName("include_walking_distance") private val includeWalkingDistance: Boolean,
    @SerializedName("max_distance_meters") private val maxDistanceMeters: Double?,
    @SerializedName("sort_by") private val sortBy: String?
)
