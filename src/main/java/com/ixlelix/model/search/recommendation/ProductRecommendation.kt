/*
 * Holds one recommended product: its title, description and deep link, plus a category where
 * UNKNOWN covers types that have no mapping.
 */
package com.ixlelix.model.search.recommendation

data class ProductRecommendation(
    val title: String,
    val description: String,
    val deepLink: String,
    val type: ProductRecommendationType,
) {
    enum class ProductRecommendationType {
        MULTIPLE_DAYS,
        EVENTS,
        MONTHLY,
        AIRPORT,
        HOURLY,
        CAMPAIGN,
        UNKNOWN,
    }
}
