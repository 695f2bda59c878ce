/*
 * Pairs a title with its recommended destinations, printed under a DTO-style label.
 */
package app.mapper

data class DestinationRecommendation(
    val title: String,
    val destinations: List<RecommendationDestination>
) {
    override fun toString() = "DestinationRecommendationDTO(title=$title, destinations=$destinations)"
}
