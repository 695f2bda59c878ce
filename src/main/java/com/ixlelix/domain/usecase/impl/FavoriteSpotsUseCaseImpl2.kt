/*
 * Turns the current user's favorite-spot stream into FavoriteSpotsState values: an empty list
 * becomes the empty state, and a non-empty list is mapped to favorite models. A failure in the
 * upstream stream becomes one error state carrying its message.
 */
package com.ixlelix.domain.usecase.impl

import app.favorites.FavoriteSpotsState
import app.favorites.toFavoriteModel
import usecase.GetFavoriteSpotsUseCase
import com.ixlelix.repository.ReservationFlowSource
import com.ixlelix.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class FavoriteSpotsUseCaseImpl2(
    private val favoriteSpotRepository: ReservationFlowSource,
    private val userRepository: UserRepository,
) : GetFavoriteSpotsUseCase {

    override suspend fun observeFavoriteSpots(): Flow<FavoriteSpotsState> = flow {
        // This runs on each collection, so the user id is looked up per collector rather than at
        // construction.
        val spotModels = favoriteSpotRepository.observeId(userRepository.getUserId2())

        // After catch emits the error state, the upstream is finished and no further states
        // follow.
        spotModels.map { spotList ->
            if (spotList.isEmpty()) {
                FavoriteSpotsState.FavoriteSpotsEmptyModel
            }
            else {
                FavoriteSpotsState.FavoriteSpotsRetrievedModel(
                    favorites = spotList.map { spot ->
                        spot.toFavoriteModel()
                    },
                )
            }
        }
            .catch { error ->
                emit(FavoriteSpotsState.FavoriteSpotsErrorModel(error = error.message))
            }
            .collect { state ->
                emit(state)
            }
    }

}
