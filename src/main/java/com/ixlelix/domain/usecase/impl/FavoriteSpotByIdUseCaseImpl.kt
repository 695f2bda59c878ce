/*
 * Reports whether a spot is a favorite by passing the current user's id and the spot id to the
 * injected source's observeSpan and returning its Boolean flow.
 */
package com.ixlelix.domain.usecase.impl

import com.ixlelix.repository.ReservationFlowSource
import com.ixlelix.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import usecase.FavoriteSpotByIdUseCase

class FavoriteSpotByIdUseCaseImpl(
    private val favoriteSpotRepository: ReservationFlowSource,
    private val userRepository: UserRepository,
) : FavoriteSpotByIdUseCase {
    override suspend fun isFavoriteSpot(id: Long): Flow<Boolean> =
        favoriteSpotRepository.observeSpan(userRepository.getUserId(), id)
}
