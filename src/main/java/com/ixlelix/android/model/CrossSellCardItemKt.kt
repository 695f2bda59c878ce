@file:JvmName("CrossSellCardItemKt")

package com.ixlelix.android.model

import app.text.appendQueryParameter
import app.mapper.ProductRecommendationDTO
import resources.R

/**
 * Transforms a [ProductRecommendationDTO] into a [CrossSellCardItem]
 */
fun ProductRecommendationDTO.toCrossSellItem(): CrossSellCardItem {

    val deepLink = deepLink
        // Strip out the app scheme
        .removePrefix("ixlelix://")
        // Add a slash (/) to the beginning
        .let { "/$it" }
        // And add the cross sell source to the deeplink
        .let {
            // The source parameter marks the link as coming from a cross sell card, whatever query
            // string the link already had.
            it.appendQueryParameter(key = "com.ixlelix.ixlelix.android.param.source",
                value = "cross_sell")
        }

    // A logo URL wins over the bundled icon; the icon is the fallback only when no logo URL is
    // given.
    return CrossSellCardItem(
        title = title,
        subtitle = description,
        image = logoUrl?.let { Image.UrlImage(it) }
            ?: Image.ResourceImage(type = type),
        deepLink = deepLink
    )
}

/**
 * Maps a product type to its drawable icon
 */
fun ProductRecommendationDTO.RecommendationType.toIcon(): Int = when (this) {
    ProductRecommendationDTO.RecommendationType.MULTIPLE_DAYS -> R.drawable.ic_product_multiple_days
    ProductRecommendationDTO.RecommendationType.EVENTS -> R.drawable.ic_product_events
    ProductRecommendationDTO.RecommendationType.MONTHLY -> R.drawable.ic_product_monthly
    ProductRecommendationDTO.RecommendationType.AIRPORT -> R.drawable.ic_product_airport
    ProductRecommendationDTO.RecommendationType.HOURLY -> R.drawable.ic_product_hourly
    ProductRecommendationDTO.RecommendationType.CAMPAIGN -> R.drawable.ic_campaign
    // UNKNOWN gets a generic drawable, so every type always maps to some icon.
    ProductRecommendationDTO.RecommendationType.UNKNOWN -> R.drawable.ic_product_default
}
