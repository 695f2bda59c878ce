@file:JvmName("DestinationCardItemKt")

package com.ixlelix.android.model

import com.ixlelix.android.datamodel.HomeRecommendationTile
import app.mapper.RecommendationDestination

/**
 * Takes a [RecommendationDestination] and transforms it into a [DestinationCardItem]
 */
fun RecommendationDestination.toCardItem(): DestinationCardItem {
    // Only the first image is used; an empty list gives a card with no image URL.
    val imageUrl = images.firstOrNull()
    // The deep link is passed through unchanged, unlike cross sell links.
    return DestinationCardItem(
        title = title,
        imageUrl = imageUrl,
        deepLink = deeplink
    )
}

/**
 * Transform an instance of ourselves into a [HomeRecommendationTile]
 */
fun DestinationCardItem.toHomeRecommendationTile(): HomeRecommendationTile =
    HomeRecommendationTile(label = title, link = deepLink)
