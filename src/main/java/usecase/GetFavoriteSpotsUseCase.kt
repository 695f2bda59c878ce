/*
 * Suspending call giving a FavoriteSpotsState Flow; invoke only forwards to observeFavoriteSpots,
 * the member to implement.
 */
package usecase

import app.favorites.FavoriteSpotsState
import kotlinx.coroutines.flow.Flow

interface GetFavoriteSpotsUseCase {
    suspend fun observeFavoriteSpots(): Flow<FavoriteSpotsState>

    suspend operator fun invoke(): Flow<FavoriteSpotsState> = observeFavoriteSpots()
}
