/*
 * Looks up a single item by id by passing it to the reservation flow source's observeItem and
 * returning that result unchanged.
 */
package com.ixlelix.domain.usecase.impl

import usecase.CheckFacilityFavoriteStatusUseCase
import com.ixlelix.repository.ReservationFlowSource

class FindByIdUseCaseImpl(
    private val repository: ReservationFlowSource
) : CheckFacilityFavoriteStatusUseCase {

    override suspend fun findById(id: Long) = repository.observeItem(id)
}
