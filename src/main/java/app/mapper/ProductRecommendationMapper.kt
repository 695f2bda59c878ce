/*
 * Converts a product recommendation response into ProductRecommendationDTO, copying its text
 * fields and logo URL and translating the response's type into the DTO's own enum.
 */
package app.mapper

import app.mapper.ProductRecommendationDTO.RecommendationType
import com.ixlelix.android.network.responses.ProductRecommendationResponse
import com.ixlelix.android.network.responses.ProductRecommendationResponse.ProductRecommendationType

/**
 * Each listed response type maps to the DTO type of the same name. A null type, or any other
 * value, falls through to UNKNOWN rather than failing.
 */
private fun ProductRecommendationType?.toRecommendationType(): RecommendationType {
    return when (this) {
        ProductRecommendationType.MULTIPLE_DAYS -> RecommendationType.MULTIPLE_DAYS
        ProductRecommendationType.EVENTS -> RecommendationType.EVENTS
        ProductRecommendationType.MONTHLY -> RecommendationType.MONTHLY
        ProductRecommendationType.AIRPORT -> RecommendationType.AIRPORT
        ProductRecommendationType.HOURLY -> RecommendationType.HOURLY
        ProductRecommendationType.CAMPAIGN -> RecommendationType.CAMPAIGN
        else -> RecommendationType.UNKNOWN
    }
}

fun ProductRecommendationResponse.toProductRecommendationDTO(): ProductRecommendationDTO {
    return ProductRecommendationDTO(
        title,
        description,
        deepLink,
        type.toRecommendationType(),
        logoUrl
    )
}
