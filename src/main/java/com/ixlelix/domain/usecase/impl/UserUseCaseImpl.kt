package com.ixlelix.domain.usecase.impl

import usecase.GetFacilityTimesParkedUseCase
import com.ixlelix.repository.UserRepository

class UserUseCaseImpl(
    private val userRepository: UserRepository,
) : GetFacilityTimesParkedUseCase {
    override suspend fun getTimesParked(
        facilityId: Long,
    ): Long {
        // The lookup is keyed by facility id, and a facility missing from the result gives 0
        // rather than null.
        val timesParked = userRepository.getFacilityTimesParked()
        return timesParked[facilityId] ?: 0L
    }
}
