/*
 * Declares the search HTTP endpoints as a Retrofit interface, where each suspend function performs
 * one request and returns the body decoded into its response type. Collection searches take a
 * free-form query map, so the caller's keys and values become the query string as given.
 * Single-facility variants add the facility id as a path segment. The two bulk endpoints use POST,
 * sending a request body along with the query map. Event and performer searches use a fixed
 * search_query and limit pair.
 */
package app.api

import com.ixlelix.android.network.requests.BulkSearchFacilityRequest
import com.ixlelix.android.network.requests.BulkSearchRequest
import com.ixlelix.android.network.responses.AirportFacilitiesSearchResponse
import com.ixlelix.android.network.responses.AirportFacilitySearchResponse
import com.ixlelix.android.network.responses.EventRateResponse
import com.ixlelix.android.network.responses.EventSearchResponse
import com.ixlelix.android.network.responses.MonthlyFacilitiesSearchResponse
import com.ixlelix.android.network.responses.MonthlyFacilitySearchResponse
import com.ixlelix.android.network.responses.PerformersSearchResponse
import com.ixlelix.android.network.responses.TransientBulkFacilitiesSearchResponse
import com.ixlelix.android.network.responses.TransientBulkFacilitySearchResponse
import com.ixlelix.android.network.responses.TransientFacilitiesSearchResponse
import com.ixlelix.android.network.responses.TransientFacilitySearchResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface SearchService {

    /**
     * Each map entry becomes one query parameter, so the caller owns the key names; an empty map
     * sends the bare path.
     */
    @GET("v2/search/monthly")
    suspend fun searchMonthlyFacilities(@QueryMap searchGetMonthlyFacilitiesRequest: Map<String, String>): MonthlyFacilitiesSearchResponse

    /**
     * The limit is sent as given, for example limit=10 adds "limit=10" to the query string.
     */
    @GET("v2/events/search")
    suspend fun searchEvents(
        @Query("search_query") searchQuery: String,
        @Query("limit") limit: Int
    ): EventSearchResponse

    @GET("v2/search/extension_rates/{facility_id}")
    suspend fun getExtensionRates(
        @Path("facility_id") facilityId: Long,
        @Query("starts") startDateTime: String?,
        @Query("ends") endDateTime: String?,
        @Query("oversize") isOversize: Boolean?,
        @Query("rate_ids") rateIds: String,
        @Query("search_id") searchId: String?,
        @Query("action_id") actionId: String?,
        @Query("session_id") sessionId: String?,
        @Query("fingerprint") fingerprintId: String?,
        @Query("vehicle_info_id") vehicleInfo: Long?
    ): EventRateResponse

    /**
     * The path id selects the facility, and the map carries the remaining search filters.
     */
    @GET("v2/search/monthly/{facility_id}")
    suspend fun searchMonthlyFacility(
        @Path("facility_id") facilityId: Long,
        @QueryMap searchGetMonthlyFacilityRequest: Map<String, String>
    ):
            MonthlyFacilitySearchResponse

    @GET("v2/search/airport")
    suspend fun searchAirportFacilities(
        @QueryMap searchGetAirportFacilitiesRequest:

        Map<String, String>
    ):
            AirportFacilitiesSearchResponse

    /**
     * The body is serialized by the Retrofit converter, while the map still goes into the query
     * string.
     */
    @POST("v2/search/bulk/transient/{facility_id}")
    suspend fun bulkSearchTransientFacility(
        @Path("facility_id") facilityId: Long,
        @QueryMap queryParameters: Map<String, String>, @Body request: BulkSearchFacilityRequest
    ):
            TransientBulkFacilitySearchResponse

    @GET("v2/search/transient/{facility_id}")
    suspend fun searchTransientFacility(
        @Path("facility_id") facilityId: Long,
        @QueryMap searchGetTransientFacilityRequest: Map<String, String>
    ):
            TransientFacilitySearchResponse

    @GET("v2/search/airport/{facility_id}")
    suspend fun searchAirportFacility(
        @Path("facility_id") facilityId: Long,
        @QueryMap searchGetAirportFacilityRequest: Map<String, String>
    ): AirportFacilitySearchResponse


    @GET("v2/search/transient")
    suspend fun searchTransientFacilities(
        @QueryMap searchGetTransientFacilitiesRequest: Map<String, String>
    ): TransientFacilitiesSearchResponse

    /**
     * This has the same POST shape as the single-facility bulk call, without a path id.
     */
    @POST("v2/search/bulk/transient")
    suspend fun bulkSearchTransientFacilities(
        @QueryMap queryParameters: Map<String, String>, @Body request: BulkSearchRequest
    ):
            TransientBulkFacilitiesSearchResponse

    /**
     * It has the same parameter pair as searchEvents, so both searches can share one query and
     * limit.
     */
    @GET("v2/performers/search")
    suspend fun searchPerformers(@Query("search_query") searchQuery: String, @Query("limit") limit: Int): PerformersSearchResponse
}
