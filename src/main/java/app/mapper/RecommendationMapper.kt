/*
 * Flattens a recommendation response into a list of titled groups, one per result, each holding
 * its destinations converted in the response order.
 */
package app.mapper

import com.ixlelix.android.network.responses.RecommendationResponse

fun RecommendationResponse.toRecommendationList() =
    this.results.map {
        DestinationRecommendation(
            title = it.title,
            destinations = it.destinations.map { recommendationDestinationResponse ->
                recommendationDestinationResponse.toRecommendationDestination()
            }
        )
    }

/**
 * Only each image's url is kept, in the response order.
 */
fun RecommendationResponse.ResultResponse.RecommendationDestinationResponse.toRecommendationDestination() =
    RecommendationDestination(
        deeplink = this.deeplink,
        id = this.id,
        images = this.images.map { it.url },
        latitude = this.latitude,
        longitude = this.longitude,
        title = this.title,
    )
