/*
 * Streams FavoriteSpotsListState for an optional location and a count limit; the invoke operator
 * passes both unchanged to observeFavoriteSpots, which implementers supply.
 */
package usecase

import app.favorites.FavoriteSpotsListState
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.Flow

interface FavoriteSpotsWithDistanceUseCase {
    suspend fun observeFavoriteSpots(location: LatLng?, favoriteCountLimit: Int): Flow<FavoriteSpotsListState>

    suspend operator fun invoke(location: LatLng?, favoriteCountLimit: Int): Flow<FavoriteSpotsListState> =
        observeFavoriteSpots(location, favoriteCountLimit)
}
