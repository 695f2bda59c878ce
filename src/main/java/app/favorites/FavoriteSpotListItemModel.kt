/*
 * Pairs a favorite spot with a nullable nearby saved place string for list rows.
 */
package app.favorites

data class FavoriteSpotListItemModel(
    val favorite: FavoriteSpotModel,
    val nearbySavedPlace: String?
)
