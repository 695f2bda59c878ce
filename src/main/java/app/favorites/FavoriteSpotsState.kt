/*
 * Possible favorite spot results: a retrieved list of models, an empty result, or a nullable
 * error.
 */
package app.favorites

sealed class FavoriteSpotsState {
    data class FavoriteSpotsRetrievedModel(
        val favorites: List<FavoriteSpotModel>
    ) : FavoriteSpotsState()

    data object FavoriteSpotsEmptyModel : FavoriteSpotsState()

    data class FavoriteSpotsErrorModel(
        val error: String?
    ) : FavoriteSpotsState()
}
