/*
 * Loads destination details and facility operator info from the API as coroutine flows and maps
 * each response to a DTO. getDestination runs its work on the injected dispatcher and lets
 * failures reach the collector. getFacilityOperatorInfo does not use the dispatcher, so it runs in
 * the collector's context, and it turns failures into an ErrorResult.
 */
package com.ixlelix.repository

import app.api.IxleLixApi2
import app.mapper.toFacilityOperatorInfoDto
import app.mapper.toDestinationDTO
import com.ixlelix.android.datamodel.ErrorResponse
import com.ixlelix.android.network.responses.DestinationResponse
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.FacilityOperatorInfoDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Because the class and getDestination are open, subclasses can replace how destinations are
 * loaded.
 */
open class ParkingRepository(val api: IxleLixApi2, private val coroutineDispatcher: CoroutineDispatcher) {

    /**
     * flowOn moves the API call and the mapping onto coroutineDispatcher, while collection stays
     * in the caller's context.
     */
    open fun getDestination(destinationId: Long): Flow<DestinationDTO> = flow {
        val destinationResponse: DestinationResponse = api.getDestinationDetails(destinationId)
        emit(destinationResponse.toDestinationDTO())
    }.flowOn(coroutineDispatcher)

    fun getFacilityOperatorInfo(
        facilityId: Long,
    ): Flow<RepositoryResult<FacilityOperatorInfoDTO?>> = flow<RepositoryResult<FacilityOperatorInfoDTO?>> {
        val facilityOperatorInfoResponse = api.getFacilityOperatorInfo(facilityId)
        emit(
            RepositoryResult.SuccessResult(
                facilityOperatorInfoResponse.toFacilityOperatorInfoDto()
            )
        )
    }.catch { exception ->
        emit(RepositoryResult.ErrorResult(ErrorResponse(message = exception.message ?: "Unknown API Error")))
    }
}
