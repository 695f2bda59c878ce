/*
 * Looks up facility data through two injected services and exposes each result as a cold Flow that
 * runs on the injected dispatcher, so no request is made until something collects it. searchSpots
 * formats both calendar bounds, builds request params with the user's session token and the
 * tracked session id, calls the search service, then maps the response result to a Spot.
 * getScan2PayFacility fetches by sign code and maps the response to a DTO, replacing any failure
 * with a placeholder.
 */
package com.ixlelix.repository

import app.api.SearchService
import app.api.IxleLixApi2
import app.mapper.toScan2PayFacilityDto
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.network.requests.Scan2PayFacilityRequestBuilder
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.utility.SessionTracker
import com.ixlelix.compatibility.toSpot
import com.ixlelix.model.search.scan2pay.Scan2PayFacilityDTO
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class FacilitySearchRepository @Inject constructor(
    private val ixleLixService: IxleLixApi2,
    private val ixleLixSearchService: SearchService,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository
) {
    /**
     * Formats in the calendar's own time zone, so each bound's zone carries into the string
     * instead of the device default.
     */
    private fun formatSearchDate(calendar: Calendar): String {
        val formatter = DateFormatter.getFormatInZone(DateFormatter.DATE_TIME_TIMEZONE, calendar.timeZone)
        return formatter.format(calendar.time)
    }

    fun searchSpots(facilityId: Long?, startDate: Calendar, endDate: Calendar): Flow<Spot> {
        return flow {
            // The null check runs inside the flow builder, so the exception reaches the collector
            // at collection time rather than when searchSpots is called, and nothing here catches
            // it.
            facilityId ?: throw Exception("Facility ID cannot be null")
            val start = formatSearchDate(startDate)
            val end = formatSearchDate(endDate)

            // The session token and session id are read on each collection, so re-collecting the
            // same Flow uses their current values.
            val searchRequest =
                Scan2PayFacilityRequestBuilder(
                    end,
                    start,
                    userRepository.getSessionToken(),
                    SessionTracker.sessionId
                ).toParams()

            val response = ixleLixSearchService.searchTransientFacility(facilityId, searchRequest)
            emit(response)
        }.map { response ->
            response.result.toSpot()
        }.flowOn(coroutineDispatcher)
    }

    fun getScan2PayFacility(signCode: String): Flow<Scan2PayFacilityDTO> {
        return flow {
            // The catch below sits after map, so a failure in the DTO conversion is replaced by
            // the placeholder just like a failed call.
            val response = ixleLixService.getScanToPayFacility(signCode = signCode)
            emit(response)
        }.map { scan2PayFacilitySearchResponse ->
            scan2PayFacilitySearchResponse.toScan2PayFacilityDto()
        }.catch {
            // Any failure yields an empty facility instead of an error
            emit(Scan2PayFacilityDTO("", null))
        }.flowOn(coroutineDispatcher)
    }
}
