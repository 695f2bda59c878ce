/*
 * Holds one product recommendation's title, description, deep link, optional logo URL and a type
 * from a fixed set.
 */
package app.mapper

/**
 * Product recommendation data.
 */
data class ProductRecommendationDTO(
    val title: String,
    val description: String,
    val deepLink: String,
    val type: RecommendationType,
    val logoUrl: String?
) {
    /**
     * UNKNOWN is the result for a null or unlisted response type.
     */
    enum class RecommendationType {
        MULTIPLE_DAYS,
        EVENTS,
        MONTHLY,
        AIRPORT,
        HOURLY,
        CAMPAIGN,
        UNKNOWN
    }
}
