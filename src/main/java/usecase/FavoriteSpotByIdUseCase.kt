/*
 * Gives a Boolean Flow for a Long id; invoke and execute only forward to isFavoriteSpot.
 */
package usecase

import kotlinx.coroutines.flow.Flow

interface FavoriteSpotByIdUseCase {
    suspend fun isFavoriteSpot(id: Long): Flow<Boolean>

    suspend operator fun invoke(id: Long): Flow<Boolean> = isFavoriteSpot(id)

    suspend fun execute(id: Long): Flow<Boolean> = isFavoriteSpot(id)
}
