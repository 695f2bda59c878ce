/*
 * Forwards favorite-spot queries to ReservationFlowSource and adds the current user id from
 * UserRepository.
 */
package com.ixlelix.domain.usecase.impl

import usecase.SaveFavoriteSpotUseCase
import com.ixlelix.repository.ReservationFlowSource
import com.ixlelix.repository.UserRepository

class FavoriteSpotUseCaseImpl(
  private val favoriteSpotRepository: ReservationFlowSource,
  private val userRepository: UserRepository
) : SaveFavoriteSpotUseCase {
  /**
   * userId is read anew on each call and is not cached when the class is built.
   */
  override suspend fun getFavoriteSpots(spotId: Long, isFavorite: Boolean) =
    favoriteSpotRepository.observeRange(userRepository.userId, spotId, isFavorite)
}
