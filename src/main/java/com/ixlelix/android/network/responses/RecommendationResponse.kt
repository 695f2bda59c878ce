/*
 * Gson-mapped shape of a recommendations reply: a list of titled result groups, each holding
 * destinations. A destination carries an id, title, images, latitude and longitude, a deeplink, a
 * city and an integer recommendation type.
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class RecommendationResponse(
    /** List of
     * @see ResultResponse
     */
    @SerializedName("results") val results: List<ResultResponse>,
) {

    /**
     * Nesting keeps the group and destination shapes scoped to this reply and ties them to its
     * JSON structure.
     */
    data class ResultResponse(
        @SerializedName("title") val title: String,
        /** List of
         * @see RecommendationDestinationResponse
         */
        @SerializedName("destinations") val destinations: List<RecommendationDestinationResponse>,
    ) {

        /**
         * Each property is filled from the JSON key in its annotation, so renaming the Kotlin
         * property keeps the mapping.
         */
        data class RecommendationDestinationResponse(
            @SerializedName("id") val id: Int,
            @SerializedName("title") val title: String,
            @SerializedName("images") val images: List<ImageResponse>,
            @SerializedName("latitude") val latitude: Double,
            @SerializedName("longitude") val longitude: Double,
            @SerializedName("deeplink") val deeplink: String,
            @SerializedName("city") val city: String,
            @SerializedName("recommendation_type") val recommendationType: Int,
        )
    }
}
