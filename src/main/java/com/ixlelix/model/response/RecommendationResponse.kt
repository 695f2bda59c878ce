package com.ixlelix.model.response

import J6.c_2

import com.ixlelix.model.search.common.Image

/**
 * Each group in results pairs a title with its destinations, keyed by the c_2 names.
 */
data class RecommendationResponse(@c_2("results") val results: List<ResultResponse>) {

    data class ResultResponse(
            @c_2("title") val title: String,
            @c_2("destinations") val destinations: List<DestinationResponse>
    ) {

        /**
         * All fields are non-null, so each destination is expected to carry coordinates, a
         * deeplink, images and an integer recommendation type.
         */
        data class DestinationResponse(
                @c_2("id") val id: Int,
                @c_2("title") val title: String,
                @c_2("images") val images: List<Image>,
                @c_2("latitude") val latitude: Double,
                @c_2("longitude") val longitude: Double,
                @c_2("deeplink") val deeplink: String,
                @c_2("city") val city: String,
                @c_2("recommendation_type") val recommendationType: Int
        )
    }
}
