/*
 * Passes the token to UserRepository.verifyToken and returns that call's result unchanged.
 */
package com.ixlelix.domain.usecase.impl

import usecase.ReservationTokenUseCase
import com.ixlelix.repository.UserRepository

class ReservationTokenUseCaseImpl(
    private val repository: UserRepository
) : ReservationTokenUseCase {

    override fun observeReservationByToken(token: String) = repository.verifyToken(token)
}
