/*
 * Turns each recommendation result into a titled destination group, keeping the order of the
 * results.
 */
@file:JvmName("DestinationRecommendationKt")

package com.ixlelix.model.search.recommendation

import com.ixlelix.model.response.RecommendationResponse

fun RecommendationResponse.toRecommendations() = (results.map { result ->
    DestinationRecommendation(result.title, result.destinations.map { it.toDestination() })
})
