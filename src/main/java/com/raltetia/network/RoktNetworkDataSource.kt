package com.raltetia.network

import com.raltetia.network.api.LayoutRequest
import com.raltetia.network.api.NetworkInitResponse
import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.timings.TimingsRequest

import okhttp3.ResponseBody

import retrofit2.Response

import retrofit2.http.Url

/**
 * Network operations for the layout service; every call is suspending and must run in a coroutine.
 */
public interface RoktNetworkDataSource {
    /**
     * Sends an init call
     */
    public suspend fun init(): NetworkInitResponse

    /**
     * Gets the experiences for the layout request
     */
    public suspend fun getExperience(
        layoutRequest: LayoutRequest,
        sessionId: String
    ): NetworkExperienceResponse

    /**
     * Sends events details to the backend
     */
    public suspend fun postEvents(
        eventRequests: List<NetworkEventRequest>,
        sessionId: String
    )

    /**
     * Sends diagnostics details to the backend
     */
    public suspend fun postDiagnostics(
        diagnosticRequest: NetworkDiagnosticRequest,
        sessionId: String
    )

    /**
     * Send timings details to the backend
     */
    public suspend fun postTimings(
        timingsRequest: TimingsRequest,
        sessionId: String,
        pageId: String,
        pageInstanceGuid: String,
        selectionId: String
    )

    /**
     * Gets the Rokt icons
     */
    public suspend fun getRoktIcons(
        @Url roktIconsUrl: String
    ): Response<Void>

    /**
     * Gets the custom fonts
     */
    public suspend fun getCustomFont(
        @Url customFontUrl: String
    ): ResponseBody
}
