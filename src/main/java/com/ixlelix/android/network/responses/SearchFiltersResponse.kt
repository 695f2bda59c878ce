/*
 * Holds one search filter read from JSON, with its title, description and slug, plus a list of
 * query parameters that may be null.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class SearchFiltersResponse(
    @SerializedName("query_param") val queryParam: List<QueryParamResponse>?,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("slug") val slug: String
)
