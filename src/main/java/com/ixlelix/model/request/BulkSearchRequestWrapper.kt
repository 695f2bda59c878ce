/*
 * Request body for a bulk search over several periods, with oversize, walking-distance, maximum
 * distance, page-size and sort options.
 */
package com.ixlelix.model.request

import com.google.gson.annotations.SerializedName

class BulkSearchRequestWrapper(
    @SerializedName("periods") val periods: List<SearchPeriod>,
    @SerializedName("oversize") val oversize: Boolean,
    @SerializedName("show_unavailable") val showUnavailable: Boolean = false,
    @SerializedName("include_walking_distance") val includeWalkingDistance: Boolean,
    @SerializedName("max_distance_meters") val maxDistanceMeters: Double,
    @SerializedName("page_size") val pageSize: Int,
    @SerializedName("sort_by") val sortBy: String?
)
