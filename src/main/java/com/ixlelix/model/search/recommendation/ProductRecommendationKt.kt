/*
 * Converts a network ProductRecommendationResponse into the app's ProductRecommendation model,
 * copying the text fields as they are and translating the type through a private mapper.
 */
@file:JvmName("ProductRecommendationKt")

package com.ixlelix.model.search.recommendation

import com.ixlelix.android.model.ProductRecommendationResponse

/**
 * Maps one response to one recommendation; only the type is transformed.
 */
fun ProductRecommendationResponse.toRecommendations(): ProductRecommendation {
    return ProductRecommendation(
        title = this.title,
        description = this.description,
        deepLink = this.deepLink,
        type = this.type.toDataType(),
    )
}

/**
 * The receiver is nullable, so a missing type is handled here. Null, or any response constant
 * without its own branch, yields UNKNOWN: HOURLY maps to HOURLY, but null maps to UNKNOWN. A new
 * response constant needs a branch here too, or it becomes UNKNOWN.
 */
private fun ProductRecommendationResponse.ProductRecommendationType?.toDataType(): ProductRecommendation.ProductRecommendationType {
    val type: ProductRecommendation.ProductRecommendationType = when (this) {
        ProductRecommendationResponse.ProductRecommendationType.MULTIPLE_DAYS ->
            ProductRecommendation.ProductRecommendationType.MULTIPLE_DAYS
        ProductRecommendationResponse.ProductRecommendationType.EVENTS ->
            ProductRecommendation.ProductRecommendationType.EVENTS
        ProductRecommendationResponse.ProductRecommendationType.MONTHLY ->
            ProductRecommendation.ProductRecommendationType.MONTHLY
        ProductRecommendationResponse.ProductRecommendationType.AIRPORT ->
            ProductRecommendation.ProductRecommendationType.AIRPORT
        ProductRecommendationResponse.ProductRecommendationType.HOURLY ->
            ProductRecommendation.ProductRecommendationType.HOURLY
        ProductRecommendationResponse.ProductRecommendationType.CAMPAIGN ->
            ProductRecommendation.ProductRecommendationType.CAMPAIGN
        else ->
            ProductRecommendation.ProductRecommendationType.UNKNOWN
    }
    return type
}
