/*
 * Gson body that wraps a list of search periods under the "periods" key.
 */
package com.ixlelix.android.network.requests

import com.google.gson.annotations.SerializedName

class BulkSearchFacilityRequest(
    @SerializedName("periods") private val periods: List<SearchPeriodRequest>
)
