/*
 * Maps a recommendation response destination onto a Destination by copying each field one to one.
 */
@file:JvmName("DestinationKt")

package com.ixlelix.model.search.recommendation

import com.ixlelix.model.response.RecommendationResponse

fun RecommendationResponse.ResultResponse.DestinationResponse.toDestination() = Destination(
    this.deeplink,
    this.id,
    this.images,
    this.latitude,
    this.longitude,
    this.title
)
