package com.ixlelix.repository

import app.api.IxleLixApi2
import app.mapper.toDestinationDTO
import app.mapper.toGooglePlacesDestinationDTO
import com.ixlelix.android.network.responses.DestinationResponse
import com.ixlelix.android.network.responses.GooglePlacesDestinationResponse
import com.ixlelix.model.dto.DestinationDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import yx.q_2

class DestinationRepository(private val api: IxleLixApi2) {

    /**
     * Conversion to the DTO happens inside the returned q_2 through n, not at call time.
     */
    fun getDestination(id: Long): q_2<DestinationDTO> =
        api.getDestination(id)
            .n<DestinationDTO> { response: DestinationResponse -> response.toDestinationDTO() }

    /**
     * The details are fetched before the flow is built, so the network call runs when this
     * function is called rather than when the flow is collected, and the flow emits exactly one
     * value.
     */
    suspend fun fetchDestination(id: Long): Flow<DestinationDTO> =
        flowOf((api.getDestinationDetails(id)).toDestinationDTO())

    fun getGooglePlacesDestinations(placeId: String): q_2<List<DestinationDTO>> =
        api.getGooglePlacesDestinations(placeId)
            .n<List<DestinationDTO>> { response: List<GooglePlacesDestinationResponse> ->
                response.map { it.toGooglePlacesDestinationDTO() }
            }
}
