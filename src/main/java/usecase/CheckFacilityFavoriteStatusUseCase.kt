/*
 * Gives a Boolean Flow for an id; invoke and execute both delegate to findById.
 */
package usecase

import kotlinx.coroutines.flow.Flow

interface CheckFacilityFavoriteStatusUseCase {
    suspend fun findById(id: Long): Flow<Boolean>

    suspend operator fun invoke(id: Long): Flow<Boolean> = findById(id)

    suspend fun execute(id: Long): Flow<Boolean> = findById(id)
}
