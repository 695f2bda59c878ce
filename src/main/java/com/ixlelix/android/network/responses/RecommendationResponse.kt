package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Response body holding grouped recommendations; each result is one titled section whose
 * destinations come from the "results" array in the order received.
 */
data class RecommendationResponse(
    /** List of
     * @see ResultResponse
     */
    @JsonKey("results") val results: List<ResultResponse>,
) {

    data class ResultResponse(
        @JsonKey("title") val title: String,
        /** List of
         * @see RecommendationDestinationResponse
         */
        @JsonKey("destinations") val destinations: List<RecommendationDestinationResponse>,
    ) {

        /**
         * One recommended destination. Every field is non-null, so a payload missing any key,
         * including images, deeplink or city, cannot be mapped to this type.
         */
        data class RecommendationDestinationResponse(
            @JsonKey("id") val id: Int,
            @JsonKey("title") val title: String,
            @JsonKey("images") val images: List<ImageResponse>,
            @JsonKey("latitude") val latitude: Double,
            @JsonKey("longitude") val longitude: Double,
            @JsonKey("deeplink") val deeplink: String,
            @JsonKey("city") val city: String,
            @JsonKey("recommendation_type") val recommendationType: Int,
        )
    }
}
