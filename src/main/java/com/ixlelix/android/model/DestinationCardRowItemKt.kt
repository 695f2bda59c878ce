@file:JvmName("DestinationCardRowItemKt")

package com.ixlelix.android.model

import com.ixlelix.android.datamodel.HomeRecommendation
import app.mapper.DestinationRecommendation

/**
 * Takes an instance of a [DestinationRecommendation] and turns it into a [DestinationCardRowItem]
 */
fun DestinationRecommendation.toDestinationRow(): DestinationCardRowItem {
    // Row order follows the order of the destinations in the recommendation.
    val items = destinations.map { it.toCardItem() }
    return DestinationCardRowItem(
        title = title,
        items = items
    )
}

/**
 * Given a instance of a [DestinationCardRowItem], transform it into a [HomeRecommendation] that can be stored in the
 * database
 */
fun DestinationCardRowItem.toHomeRecommendation(): HomeRecommendation {
    // Each tile keeps only the title and deep link, so image URLs are lost when a row is stored.
    val mappedItems = items.map { it.toHomeRecommendationTile() }
    return HomeRecommendation(
        title = title,
        tiles = mappedItems
    )
}
