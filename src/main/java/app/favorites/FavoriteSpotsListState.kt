/*
 * Possible favorites list results: rows with a view-all flag and count, empty, or a nullable error
 * message.
 */
package app.favorites

sealed class FavoriteSpotsListState {
    data class Retrieved(
        val items: List<FavoriteSpotListItemModel>,
        val showViewAll: Boolean,
        val numOfFavorites: Int
    ) : FavoriteSpotsListState()

    data object Empty : FavoriteSpotsListState()

    data class Error(
        val message: String?
    ) : FavoriteSpotsListState()
}
