package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

/** Data class that wraps a List of FavoriteSpotResponseItems to accommodate results from
 * the endpoint.
 */
data class FavoriteSpotResponse(
    @SerializedName("results")
    val results: List<FavoriteSpotResponseItem>
)
