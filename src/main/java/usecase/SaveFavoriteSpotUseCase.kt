/*
 * Suspending Boolean Flow for a spot id and an isFavorite flag; invoke forwards to
 * getFavoriteSpots.
 */
package usecase

import kotlinx.coroutines.flow.Flow

interface SaveFavoriteSpotUseCase {
    suspend fun getFavoriteSpots(spotId: Long, isFavorite: Boolean): Flow<Boolean>

    suspend operator fun invoke(spotId: Long, isFavorite: Boolean): Flow<Boolean> = getFavoriteSpots(spotId, isFavorite)
}
