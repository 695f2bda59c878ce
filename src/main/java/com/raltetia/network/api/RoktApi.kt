/*
 * Retrofit endpoints for the network layer, all suspend functions called from coroutines. Relative
 * paths resolve against the base URL, while the icon and font calls take a full URL per call.
 * Identifiers travel as headers named in the companion object.
 */
package com.raltetia.network.api

import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.timings.TimingsRequest

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface RoktApi {
    @GET("v1/init")
    suspend fun init(): NetworkInitResponse

    /**
     * Returning Response lets callers inspect status and headers instead of getting an exception
     * on a non-2xx reply.
     */
    @POST("v1/experiences")
    suspend fun experience(
        @Header(PAGE_IDENTIFIER_HEADER) pageIdentifier: String,
        @Header(SESSION_ID_HEADER) sessionId: String,
        @Body layoutRequest: LayoutRequest
    ): Response<NetworkExperienceResponse>

    @POST("v2/events")
    suspend fun postEvents(
        @Header(SESSION_ID_HEADER) sessionId: String,
        @Body eventRequests: List<NetworkEventRequest>
    )

    /**
     * A fixed integration-type header goes out with the dynamic ones, and selectionId is sent as
     * the trace-id header.
     */
    @Headers("rokt-integration-type: msdk")
    @POST("v1/timings")
    suspend fun postTimings(
        @Header(SESSION_ID_HEADER) sessionId: String,
        @Header(PAGE_ID_HEADER) pageId: String,
        @Header(PAGE_INSTANCE_GUID_HEADER) pageInstanceGuid: String,
        @Header(X_ROKT_TRACE_ID_HEADER) selectionId: String,
        @Body timingsRequest: TimingsRequest
    )

    /**
     * HEAD retrieves only status and headers, so the icons URL is checked without downloading a
     * body.
     */
    @HEAD
    suspend fun getRoktIcons(@Url roktIconsUrl: String): Response<Void>

    /**
     * Streaming leaves the font body unbuffered, so the caller must read and close the
     * ResponseBody.
     */
    @Streaming
    @GET
    suspend fun getCustomFont(@Url customFontUrl: String): ResponseBody

    @POST("v1/diagnostics")
    suspend fun postDiagnostics(
        @Header(SESSION_ID_HEADER) sessionId: String,
        @Body diagnosticRequest: NetworkDiagnosticRequest
    )

    companion object {
        private const val PAGE_IDENTIFIER_HEADER = "rokt-page-identifier"
        private const val PAGE_ID_HEADER = "rokt-page-id"
        private const val PAGE_INSTANCE_GUID_HEADER = "rokt-page-instance-guid"
        private const val SESSION_ID_HEADER = "rokt-session-id"
        // Unlike the other header names, this one is public, so code outside this interface can
        // reference it.
        const val X_ROKT_TRACE_ID_HEADER = "x-rokt-trace-id"
    }
}
