/*
 * Gson-mapped model of a recommendations payload: a list of titled groups, each listing
 * destinations with images, coordinates, city and a deeplink.
 */
package com.ixlelix.model.response

import com.google.gson.annotations.SerializedName

import com.ixlelix.model.search.common.Image

/**
 * Each group in results pairs a title with its destinations, keyed by the SerializedName names.
 */
data class RecommendationResponse(@SerializedName("results") val results: List<ResultResponse>) {

    /**
     * A group's title is separate from the titles of the destinations it lists.
     */
    data class ResultResponse(
            @SerializedName("title") val title: String,
            @SerializedName("destinations") val destinations: List<DestinationResponse>
    ) {

        /**
         * Images reuse the search model's Image type; latitude and longitude arrive as doubles,
         * and recommendation_type as a plain Int.
         */
        data class DestinationResponse(
                @SerializedName("id") val id: Int,
                @SerializedName("title") val title: String,
                @SerializedName("images") val images: List<Image>,
                @SerializedName("latitude") val latitude: Double,
                @SerializedName("longitude") val longitude: Double,
                @SerializedName("deeplink") val deeplink: String,
                @SerializedName("city") val city: String,
                @SerializedName("recommendation_type") val recommendationType: Int
        )
    }
}
