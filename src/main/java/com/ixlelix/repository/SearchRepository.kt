/*
 * Wraps the search API, the general API and the geocoding service so callers get cold Flows, an
 * RxJava Single or a Kotlin Result instead of raw calls. Facility searches take loose string and
 * id arguments and feed them to a request builder. The builder turns them into a query map (plus a
 * body for the bulk searches), which goes to one service call whose response is emitted.
 * Suggestion, recommendation and performer lookups map the response and wrap it in
 * RepositoryResult.SuccessResult, with failures handed to a catch handler. The only mutable state
 * is indexMap, which stays empty until setIndexMap runs, and sessionSearchCount.
 */
package com.ixlelix.repository

import app.api.IxleLixApi2
import app.api.GeocodeService
import app.api.SearchService
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.dto.GooglePlaceDetailsDTO
import com.ixlelix.android.datamodel.dto.GooglePlacesGeoCodeDTO
import com.ixlelix.android.network.requests.AirportFacilitiesRequestBuilder
import com.ixlelix.android.network.requests.AirportFacilityRequestBuilder
import com.ixlelix.android.network.requests.BulkSearchFacilityRequest
import com.ixlelix.android.network.requests.BulkSearchRequest
import com.ixlelix.android.network.requests.MonthlyFacilitiesRequestBuilder
import com.ixlelix.android.network.requests.MonthlyFacilityRequestBuilder
import com.ixlelix.android.network.requests.NearbyEventsParams
import com.ixlelix.android.network.requests.TransientBulkFacilitiesRequestBuilder
import com.ixlelix.android.network.requests.TransientBulkFacilityRequestBuilder
import com.ixlelix.android.network.requests.TransientFacilitiesRequestBuilder
import com.ixlelix.android.network.requests.TransientFacilityRequestBuilder
import com.ixlelix.compatibility.toSearchPeriodRequests
import com.ixlelix.extensions.ExperimentMapUtils
import com.ixlelix.model.PowerBookingTime
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.EventDTO
import com.ixlelix.model.dto.EventRateDTO
import com.ixlelix.model.search.airport.AirportFacilityDTO
import com.ixlelix.model.search.common.ExperimentDTO
import com.ixlelix.model.search.monthly.MonthlyFacilityDTO
import com.ixlelix.model.search.transients.TransientBulkFacilityDTO
import com.ixlelix.model.search.transients.TransientFacilityDTO
import com.ixlelix.model.search.recommendation.EventSuggestionDTO
import com.ixlelix.model.search.recommendation.EventSuggestionItemDTO
import com.ixlelix.model.search.recommendation.PerformersDTO
import com.ixlelix.model.search.recommendation.toEventSuggestion
import com.ixlelix.model.search.recommendation.toPerformersDTO
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.mapper.DestinationRecommendation
import app.mapper.toDestinationDTO
import app.mapper.toEventDTO
import app.mapper.toGeoCodeDTO
import app.mapper.toRecommendationList
import io.reactivex.Single

/**
 * The class is open, but only the airport, monthly, transient and bulk search or detail methods
 * are open. Subclasses or test doubles can replace those calls, while the geocode, destination,
 * event and suggestion methods stay fixed.
 */
open class SearchRepository(
    private val ixleLixSearchService: SearchService,
    private val ixleLixService: IxleLixApi2,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val googlePlacesService: GeocodeService
) {

    /**
     * Readable by anyone but replaced only through setIndexMap, so the map stays empty until that
     * call happens.
     */
    var indexMap: Map<String, String> = emptyMap()
        private set

    fun setIndexMap(experiments: List<ExperimentDTO>?) {
        // Each call replaces the whole map rather than merging with the previous one. The cast to
        // Map<String, String> has its type arguments erased at runtime, so only the Map type
        // itself is checked here.
        indexMap = ExperimentMapUtils.toExperimentMap(experiments) as Map<String, String>
    }

    /**
     * Returns a Single that does nothing until subscribed. The DTO mapping runs only on a
     * successful response; an error from geocodeByAddress reaches the subscriber without passing
     * through toGeoCodeDTO.
     */
    fun geocodeAddress(
        key: String,
        address: String,
        bounds: String
    ): Single<GooglePlacesGeoCodeDTO> =
        googlePlacesService.geocodeByAddress(key, address, bounds).map { it.toGeoCodeDTO() }

    /**
     * Cold flow: each collection builds the params and makes exactly one searchAirportFacilities
     * request, and nothing is sent if nobody collects. flowOn moves the builder, the call and the
     * wrapping flow's upstream onto the injected dispatcher.
     */
    open fun searchAirportSpots(
        endDate: String,
        airport: String,
        startDate: String,
        actionID: String,
        fingerprint: String,
        searchID: String,
        sessionID: String,
        vehicleInfoId: Long?,
        idealSearchParams: Map<String, String>?
    ): Flow<AirportFacilityDTO> = AirportFacilitiesFlow(flow {
        // Most of these arguments are Strings passed by position. Swapping two of them, such as
        // startDate and endDate, still compiles, so the order must match the builder's
        // constructor.
        val params = AirportFacilitiesRequestBuilder(
            endDate,
            airport,
            startDate,
            actionID,
            fingerprint,
            searchID,
            sessionID,
            vehicleInfoId,
            idealSearchParams
        ).toParams()
        val response = ixleLixSearchService.searchAirportFacilities(params)
        emit(response)

    }).flowOn(coroutineDispatcher)


    /**
     * endDate and startDate default to null, but vehicleInfoId after them has no default. A caller
     * that leaves out the dates must therefore pass vehicleInfoId by name.
     */
    open fun getAirportFacilitySearchResponse(
        facilityId: Long,
        fingerprint: String,
        searchID: String,
        sessionID: String,
        isOversize: String,
        endDate: String? = null,
        startDate: String? = null,
        vehicleInfoId: Long?
    ): Flow<AirportFacilityDTO> = AirportFacilityFlow(flow {
        val queryMap = AirportFacilityRequestBuilder(
            endDate,
            startDate,
            fingerprint,
            searchID,
            sessionID,
            isOversize,
            vehicleInfoId
        ).toParams()

        emit(ixleLixSearchService.searchAirportFacility(facilityId, queryMap))

    }).flowOn(coroutineDispatcher)


    /**
     * No catch is applied, so a failing getDestinationDetails call or mapping throws into whoever
     * collects this flow.
     */
    fun getDestination(destinationId: Long): Flow<DestinationDTO> = flow {
        val destinationEntity = ixleLixService.getDestinationDetails(destinationId).toDestinationDTO()
        emit(destinationEntity)
    }.flowOn(coroutineDispatcher)

    /**
     * The explicit type argument makes the flow's element type RepositoryResult rather than
     * SuccessResult, which the declared return type and the catch handler both rely on. A null
     * latLng sends null for both latitude and longitude.
     */
    fun getRecommendations(latLng: LatLng?, vehicleInfoId: Long?): Flow<RepositoryResult<List<DestinationRecommendation>>> = flow<RepositoryResult<List<DestinationRecommendation>>> {
        val response = ixleLixService.getRecommendations(
            latLng?.latitude,
            latLng?.longitude,
            vehicleInfoId
        )
        val model = response.toRecommendationList()
        // Only success is emitted here. Any exception from the call or the mapping goes to
        // DestinationErrorHandler. Because catch sits before flowOn, both the request and that
        // handler run on Dispatchers.IO, not on the injected dispatcher.
        emit(RepositoryResult.SuccessResult(model))
    }.catch(DestinationErrorHandler()).flowOn(kotlinx.coroutines.Dispatchers.IO)

    /**
     * The element type is nullable, and the flow emits whatever toEventDTO returns without
     * filtering. Errors are not caught here and reach the collector.
     */
    fun getEvent(eventId: String): Flow<EventDTO?> = flow {
        val eventEntity = ixleLixService.getEvent(eventId).toEventDTO()
        emit(eventEntity)
    }.flowOn(coroutineDispatcher)

    fun searchEventSuggestions(query: String): Flow<RepositoryResult<EventSuggestionDTO>> = flow<RepositoryResult<EventSuggestionDTO>> {
        // The query is passed both to the search call and to the mapping step on the next line.
        val eventsResponse = ixleLixSearchService.searchEvents(query, 3)
        val model = eventsResponse.toEventSuggestion(query)
        // Failures from searchEvents or toEventSuggestion are handed to EventsErrorHandler, on
        // Dispatchers.IO like the other RepositoryResult flows.
        emit(RepositoryResult.SuccessResult(model))
    }.catch(EventsErrorHandler()).flowOn(kotlinx.coroutines.Dispatchers.IO)

    /**
     * Every nullable argument goes straight to getExtensionRates. That call takes eventId first,
     * which differs from this method's parameter order, so the positional list below must follow
     * the service's order.
     */
    fun getEventRates(
        startDate: String?,
        endDate: String?,
        eventId: Long,
        isOversize: Boolean?,
        rateIds: String,
        actionID: String?,
        fingerprint: String?,
        searchID: String?,
        sessionID: String?,
        vehicleInfoId: Long?,
    ): Flow<EventRateDTO> = EventRateFlow(flow {
        val response = ixleLixSearchService.getExtensionRates(
            eventId,
            startDate,
            endDate,
            isOversize,
            rateIds,
            actionID,
            fingerprint,
            searchID,
            sessionID,
            vehicleInfoId
        )
        emit(response)
    }).flowOn(coroutineDispatcher)

    /**
     * Monthly search sends startDate but no end date. The builder receives the optional origin and
     * work coordinates positionally, and each collection makes one searchMonthlyFacilities
     * request.
     */
    open fun searchMonthlySpots(
        latitude: String,
        longitude: String,
        startDate: String,
        maxDistanceMeters: String?,
        actionID: String,
        fingerprint: String,
        searchID: String,
        sessionID: String,
        originLat: String?,
        originLon: String?,
        workLat: String?,
        workLon: String?,
        idealSearchParams: Map<String, String>?
    ): Flow<MonthlyFacilityDTO> = MonthlyFacilitiesFlow(flow {
        val params = MonthlyFacilitiesRequestBuilder(
            latitude,
            longitude,
            startDate,
            maxDistanceMeters,
            actionID,
            fingerprint,
            searchID,
            sessionID,
            originLat,
            originLon,
            workLat,
            workLon,
            idealSearchParams
        ).toParams()
        val response = ixleLixSearchService.searchMonthlyFacilities(params)
        emit(response)

    }).flowOn(coroutineDispatcher)

    /**
     * Monthly counterpart of the single-facility lookup: facilityId goes in the path argument of
     * searchMonthlyFacility and everything else goes into the builder's query map.
     */
    open fun getFacilityAvailability(
        facilityId: Long,
        startDate: String?,
        fingerprint: String,
        searchID: String,
        sessionID: String,
        isOversize: String,
        originLat: String?,
        originLon: String?,
        workLat: String?,
        workLon: String?
    ): Flow<MonthlyFacilityDTO> = MonthlyFacilityFlow(flow {
        val queryMap =
            MonthlyFacilityRequestBuilder(
                startDate,
                fingerprint,
                searchID,
                sessionID,
                isOversize,
                originLat,
                originLon,
                workLat,
                workLon
            ).toParams()

        emit(ixleLixSearchService.searchMonthlyFacility(facilityId, queryMap))

    }).flowOn(coroutineDispatcher)


    /**
     * latLng may be null and is handed to NearbyEventsParams unchanged. Unlike
     * searchEventSuggestions, the mapping here is called without a query string.
     */
    fun getNearbyEvents(
        latLng: LatLng?,
        country: String
    ): Flow<RepositoryResult<List<EventSuggestionItemDTO>>> = flow<RepositoryResult<List<EventSuggestionItemDTO>>> {
        val queryMap = NearbyEventsParams(latLng, country, 3).toParams()
        val eventsResponse = ixleLixService.getNearbyEvents(queryMap)
        val model = eventsResponse.toEventSuggestion()
        // Failures go to EventErrorCatch. As in the other RepositoryResult flows, catch precedes
        // flowOn, so the handler also runs on Dispatchers.IO.
        emit(RepositoryResult.SuccessResult(model))
    }.catch(EventErrorCatch()).flowOn(kotlinx.coroutines.Dispatchers.IO)


    fun searchPerformers(query: String): Flow<RepositoryResult<List<PerformersDTO>>> = flow<RepositoryResult<List<PerformersDTO>>> {
        val performersDTO =
            ixleLixSearchService.searchPerformers(query, 3).toPerformersDTO()
        // Only the success case is built here; exceptions from searchPerformers or toPerformersDTO
        // go to EventErrorCatchSecond.
        emit(RepositoryResult.SuccessResult(performersDTO))
    }.catch(EventErrorCatchSecond()).flowOn(kotlinx.coroutines.Dispatchers.IO)


    /**
     * A suspend call that never throws from the service or the mapping. For example, a response
     * with zero results gives Result.success(null), while an exception from geocodeByPlaceId or
     * toGeoCodeDTO gives Result.failure carrying it.
     */
    suspend fun getGeoCodeResults(placeId: String?, sessionToken: String?): Result<GooglePlaceDetailsDTO?> {
        return try {
            val geoCodeResponse = googlePlacesService.geocodeByPlaceId(placeId, sessionToken)
            val geoCodeDTO = geoCodeResponse.toGeoCodeDTO()
            // firstOrNull keeps only the first entry of results; any further matches are dropped.
            Result.success(geoCodeDTO.results.firstOrNull())

        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    open fun searchPowerBookingSpots(
        powerBookingDates: List<Calendar>,
        powerBookingTime: PowerBookingTime,
        latitude: String,
        longitude: String,
        isOversize: Boolean,
        maxDistanceMeters: Double?,
        actionID: String,
        fingerprint: String,
        searchID: String,
        sessionID: String,
        originLat: String?,
        originLon: String?,
        workLat: String?,
        workLon: String?,
        includeWalkingDistance: Boolean,
        sortBy: String?,
        vehicleInfoId: Long?,
        idealSearchParams: Map<String, String>?
    ): Flow<TransientBulkFacilityDTO> {
        // The periods and body are built when the method is called, not when the flow is
        // collected. A conversion error is therefore thrown to the caller directly, and every
        // collection reuses this same body.
        val searchPeriods = powerBookingDates.toSearchPeriodRequests(powerBookingTime)
        val requestBody = BulkSearchRequest(searchPeriods, isOversize, showUnavailable = false, includeWalkingDistance = true, maxDistanceMeters, sortBy)

        return TransientBulkFlow(flow {
            val queryMap = TransientBulkFacilitiesRequestBuilder(
                searchID,
                actionID,
                sessionID,
                fingerprint,
                latitude,
                longitude,
                vehicleInfoId,
                originLat,
                originLon,
                idealSearchParams
            ).toParams()
            // Named arguments keep the query map and the body from being swapped in the bulk call.
            val response = ixleLixSearchService.bulkSearchTransientFacilities(queryParameters = queryMap, request = requestBody)
            emit(response)

        }).flowOn(coroutineDispatcher)
    }

    /**
     * The body here carries only the search periods; the other arguments reach the request through
     * the query map or not at all.
     */
    open fun getBulkFacilityDetails(
        facilityId: Long,
        powerBookingDates: List<Calendar>,
        powerBookingTime: PowerBookingTime,
        latitude: String,
        longitude: String,
        isOversize: Boolean,
        maxDistanceMeters: Double,
        fingerprint: String,
        searchID: String,
        sessionID: String,
        originLat: String?,
        originLon: String?,
        vehicleInfoId: Long?

    ): Flow<TransientBulkFacilityDTO> {

        return TransientBulkFacilityFlow(flow {

            val queryMap = TransientBulkFacilityRequestBuilder(
                searchID,
                sessionID,
                fingerprint,
                originLat,
                originLon,
                vehicleInfoId
                ).toParams()

            // Unlike searchPowerBookingSpots, the periods are converted inside the flow. Each
            // collection rebuilds them on the injected dispatcher, and a conversion error surfaces
            // through the flow.
            val requestBody = BulkSearchFacilityRequest(powerBookingDates.toSearchPeriodRequests(powerBookingTime))

            emit(
                ixleLixSearchService.bulkSearchTransientFacility(
                    facilityId = facilityId,
                    queryParameters = queryMap,
                    request = requestBody
                )
            )
        }).flowOn(coroutineDispatcher)
    }

    /**
     * filterParams is last and defaults to null, so callers that omit it still compile. Inside the
     * builder call it is passed positionally, while idealSearchParams is passed by name.
     */
    open fun searchTransientSpots(
        endDate: String,
        latitude: String,
        longitude: String,
        isOversize: String,
        startDate: String,
        maxDistanceMeters: String?,
        actionID: String,
        fingerprint: String,
        searchID: String,
        sessionID: String,
        originLat: String?,
        originLong: String?,
        workLat: String?,
        workLon: String?,
        inFacilityExclusionExperiment: Boolean,
        sortBy: String?,
        vehicleInfoId: Long?,
        idealSearchParams: Map<String, String>?,
        filterParams: Map<String, String>? = null
    ): Flow<TransientFacilityDTO> = TransientFacilitiesFlow(flow {
        // The builder receives nineteen arguments, most of them Strings or nullable Strings. Their
        // position must match the builder's constructor exactly, since a misordered pair of
        // Strings is not a compile error.
        val queryMap =
            TransientFacilitiesRequestBuilder(
                endDate,
                latitude,
                longitude,
                isOversize,
                startDate,
                maxDistanceMeters,
                actionID,
                fingerprint,
                searchID,
                sessionID,
                originLat,
                originLong,
                workLat,
                workLon,
                inFacilityExclusionExperiment,
                sortBy,
                vehicleInfoId,
                filterParams,
                idealSearchParams = idealSearchParams
            ).toParams()

        emit(
            ixleLixSearchService.searchTransientFacilities(queryMap)
        )
    }).flowOn(coroutineDispatcher)

    /**
     * Single-facility transient lookup; each collection makes one searchTransientFacility request
     * on the injected dispatcher.
     */
    open fun getFacilityPrices(
        facilityId: Long,
        endDate: String?,
        isOversize: String,
        startDate: String?,
        fingerprint: String,
        searchID: String,
        sessionID: String,
        originLat: String?,
        originLon: String?,
        workLat: String?,
        workLon: String?,
        includeWalkingDistance: Boolean,
        vehicleInfoId: Long?
    ): Flow<TransientFacilityDTO> {
        return TransientFacilityFlow(
            flow {

                // This builder's map comes from toMap rather than toParams, which the other
                // builders use.
                val queryMap = TransientFacilityRequestBuilder(
                    endDate,
                    isOversize,
                    startDate,
                    fingerprint,
                    searchID,
                    sessionID,
                    originLat,
                    originLon,
                    workLat,
                    workLon,
                    vehicleInfoId,
                    includeWalkingDistance
                ).toMap()

                emit(
                    ixleLixSearchService.searchTransientFacility(facilityId, queryMap)
                )
            }).flowOn(coroutineDispatcher)

    }


    private companion object Defaults {

    }

    // car app: the session's search count the car checkout reports with its events;
    // no search path counts into it yet, so it answers 0
    private var sessionSearchCount = 0

    /**
     * Plain read of a private var. The class has no setter for it, so its value changes only if
     * code inside this class assigns it.
     */
    fun getSessionSearchCount(): Int = sessionSearchCount
}
