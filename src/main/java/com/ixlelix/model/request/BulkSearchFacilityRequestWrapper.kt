/*
 * Wraps a list of search periods under the JSON key periods.
 */
package com.ixlelix.model.request

import com.google.gson.annotations.SerializedName

class BulkSearchFacilityRequestWrapper(
    @SerializedName("periods") val periods: List<SearchPeriod>
)
