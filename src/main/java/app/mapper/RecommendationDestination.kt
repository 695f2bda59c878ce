/*
 * Holds one recommended destination with its deeplink, id, image URLs, coordinates and title;
 * toString prints it under a DestinationDTO label.
 */
package app.mapper

data class RecommendationDestination(
    val deeplink: String,
    val id: Int,
    val images: List<String>,
    val latitude: Double,
    val longitude: Double,
    val title: String
) {
    override fun toString() =
        "DestinationDTO(deeplink=$deeplink, id=$id, images=$images, latitude=$latitude, longitude=$longitude, title=$title)"
}
