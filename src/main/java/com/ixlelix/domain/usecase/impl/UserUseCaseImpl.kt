package com.ixlelix.domain.usecase.impl

import usecase.GetFacilityTimesParkedUseCase
import com.ixlelix.repository.UserRepository

class UserUseCaseImpl(
    private val userRepository: UserRepository,
) : GetFacilityTimesParkedUseCase {
    override suspend fun findByUserId(
        userId: Long,
    ): Long {
        // The lookup is keyed by userId, and a user missing from the result gives 0 rather than
        // null.
        val favorites = userRepository.getFacilityTimesParked()
        return favorites[userId] ?: 0L
    }
}
