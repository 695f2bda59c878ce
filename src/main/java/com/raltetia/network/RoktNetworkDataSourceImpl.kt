package com.raltetia.network

import com.raltetia.network.api.LayoutRequest
import com.raltetia.network.api.NetworkInitResponse
import com.raltetia.network.api.RoktApi
import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.timings.TimingsRequest
import j10.h0_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Every call switches to ioDispatcher, so callers may invoke these suspend functions from the main
 * thread.
 */
public class RoktNetworkDataSourceImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val roktApi: RoktApi,
) : RoktNetworkDataSource {
    override suspend fun init(): NetworkInitResponse =
        withContext(ioDispatcher) {
            // Only init and getExperience go through retrying; the post and download calls below
            // are made once.
            retrying { roktApi.init() }
        }

    override suspend fun getExperience(
        layoutRequest: LayoutRequest,
        sessionId: String,
    ): NetworkExperienceResponse =
        withContext(ioDispatcher) {
            val experienceResponseApiResponse =
                retrying {
                    roktApi.experience(
                        pageIdentifier = layoutRequest.pageIdentifier,
                        sessionId = sessionId,
                        layoutRequest = layoutRequest,
                    )
                }
            val experienceResponse: NetworkExperienceResponse? = experienceResponseApiResponse.body()
            // Fails with IllegalStateException carrying the HTTP status message when the status is
            // not 2xx or the body is null; checking both also smart-casts experienceResponse to
            // non-null below.
            check(experienceResponseApiResponse.isSuccessful && experienceResponse != null) {
                experienceResponseApiResponse.message()
            }
            // The type header is copied onto the parsed body because it arrives only in the HTTP
            // headers, not the JSON; it stays null when the header is absent.
            experienceResponse.apply {
                experienceTypeHeader =
                    experienceResponseApiResponse
                        .headers()[ROKT_EXPERIENCE_TYPE]
            }
        }

    override suspend fun postEvents(
        eventRequests: List<NetworkEventRequest>,
        sessionId: String,
    ) {
        // The posting calls return Unit, so any response the API gives back is dropped here.
        withContext(ioDispatcher) {
            roktApi.postEvents(sessionId, eventRequests)
        }
    }

    override suspend fun postDiagnostics(
        diagnosticRequest: NetworkDiagnosticRequest,
        sessionId: String,
    ) {
        withContext(ioDispatcher) {
            roktApi.postDiagnostics(sessionId, diagnosticRequest)
        }
    }

    override suspend fun postTimings(
        timingsRequest: TimingsRequest,
        sessionId: String,
        pageId: String,
        pageInstanceGuid: String,
        selectionId: String,
    ) {
        withContext(ioDispatcher) {
            roktApi.postTimings(sessionId, pageId, pageInstanceGuid, selectionId, timingsRequest)
        }
    }

    override suspend fun getRoktIcons(roktIconsUrl: String): Response<Void> =
        withContext(ioDispatcher) {
            roktApi.getRoktIcons(roktIconsUrl)
        }

    override suspend fun getCustomFont(customFontUrl: String): h0_2 =
        withContext(ioDispatcher) {
            roktApi.getCustomFont(customFontUrl)
        }

    companion object {
        /**
         * Header lookup in OkHttp Headers is case-insensitive, so the server's casing need not
         * match.
         */
        private const val ROKT_EXPERIENCE_TYPE = "rokt-experience-type"
    }
}
