/*
 * Wraps three destination lookups on the API and converts each response to its DTO. Two lookups
 * return RxJava Singles that are mapped lazily. The third is a suspend call whose result is
 * converted at once and emitted as a single-value Flow.
 */
package com.ixlelix.repository

import app.api.IxleLixApi2
import app.mapper.toDestinationDTO
import app.mapper.toGooglePlacesDestinationDTO
import com.ixlelix.android.network.responses.DestinationResponse
import com.ixlelix.android.network.responses.GooglePlacesDestinationResponse
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.GooglePlacesDestinationDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import io.reactivex.Single

class DestinationRepository(private val api: IxleLixApi2) {

    /**
     * Conversion to the DTO happens inside the returned Single through map, not at call time.
     */
    fun getDestination(id: Long): Single<DestinationDTO> =
        api.getDestination(id)
            .map<DestinationDTO> { response: DestinationResponse -> response.toDestinationDTO() }

    /**
     * The API call and the conversion run when this function is invoked, not when the Flow is
     * collected.
     */
    suspend fun fetchDestination(id: Long): Flow<DestinationDTO> =
        flowOf((api.getDestinationDetails(id)).toDestinationDTO())

    /**
     * Each response item maps one to one, so an empty response gives an empty list.
     */
    fun getGooglePlacesDestinations(placeId: String): Single<List<GooglePlacesDestinationDTO>> =
        api.getGooglePlacesDestinations(placeId)
            .map<List<GooglePlacesDestinationDTO>> { response: List<GooglePlacesDestinationResponse> ->
                response.map { it.toGooglePlacesDestinationDTO() }
            }
}
