package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

/**
 * A query parameter of a search filter, as the API sends it.
 */
data class QueryParamResponse(
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: String
)
