/*
 * Serves partner experience layouts from a local cache or from the network, and stores and reads
 * view state for them. getExperience tries the cache only when a partner cache config is given,
 * the cache feature flag is on and the last write has not expired; otherwise it sends a
 * LayoutRequest and keeps the network response in memory so cacheExperienceResponse can persist it
 * later. Each getExperience or getCachedViewState call with usable config records the view name,
 * attributes and cache config, which cacheExperiencesViewState and getCachedOfferViewState reuse,
 * so those must run after one of them. Each response also updates the session id and, when
 * present, the stored real-time events.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.models.ExperiencesViewState
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.core.models.PluginViewState
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.TimeProvider
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.network.RoktCacheDataSource
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.api.LayoutRequest
import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.PartnerExperienceResponse
import com.raltetia.network.model.toPartnerExperienceResponse

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

public class RoktLayoutRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val datasource: RoktNetworkDataSource,
    private val cacheDataSource: RoktCacheDataSource,
    private val sessionStore: SessionStore,
    private val realTimeEventStore: RealTimeEventStore,
    private val timingsRepository: RoktTimingsRepository,
    private val sdkConfig: RoktSdkConfig,
    private val preferenceUtil: PreferenceUtil,
    private val timeProvider: TimeProvider,
) : RoktLayoutRepository {

    public override val currentSessionIdWithoutExpiring: String
        get() = sessionStore.getCurrentSessionIdWithoutExpiring()

    /**
     * Holds the last network response not yet written to cache; it is set only on a network fetch
     * and cleared on a cache hit, so cacheExperienceResponse never rewrites data that came from
     * the cache.
     */
    private var cacheExperienceResponse: NetworkExperienceResponse? = null
    override var savedExperience: PartnerExperienceResponse? = null

    /**
     * Evaluated on every access, so a flag change applies from the next call onward.
     */
    private val isCacheEnabled: Boolean
        get() = sdkConfig.isFeatureFlagEnabled("mobile-sdk-use-sdk-cache")

    private fun isCacheExpired(partnerCacheConfig: PartnerCacheConfig): Boolean {
        val lastCacheTimestamp = preferenceUtil.getLong(CACHE_TIMESTAMP)
        val currentTimestamp = timeProvider.currentTimeMillis
        // Seconds are turned into milliseconds before comparing: with a 300 s duration, a write at
        // 1,000,000 ms and now 1,300,001 ms, the gap of 300,001 exceeds 300,000, so the cache
        // counts as expired.
        return (currentTimestamp - lastCacheTimestamp) > (partnerCacheConfig.cacheDurationInSeconds * 1000)
    }

    /**
     * Context remembered from the latest getExperience or getCachedViewState call; these three
     * fields are read by the view state methods that take no view name of their own.
     */
    private var cachedViewName: String? = null
    private var cacheAttributes: Map<String, String>? = null

    private var cachedPartnerCacheConfig: PartnerCacheConfig? = null
    override suspend fun cacheExperienceResponse(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?
    ): Boolean {
        // Nothing is written when no network response is pending, no partner config was passed or
        // the cache flag is off.
        if (cacheExperienceResponse == null || partnerCacheConfig == null || !isCacheEnabled) {
            return false
        }

        // The existing cache is cleared first, and the timestamp is saved only on a successful
        // write, so expiry is measured from the last successful write.
        cacheDataSource.clearCache()
        cacheExperienceResponse?.let { response ->
            val cacheResult = cacheDataSource.setCachedExperience(
                viewName,
                getFilteredAttributes(attributes),
                partnerCacheConfig.cacheAttributes,
                response
            )
            if (cacheResult) {
                preferenceUtil.saveLong(CACHE_TIMESTAMP, timeProvider.currentTimeMillis)
            }
        } ?: return false
        return true
    }

    override suspend fun cacheExperiencesViewState(viewState: ExperiencesViewState?) {
        // A null remembered config means no earlier call supplied one, so there is no context to
        // store the state under.
        if (cachedPartnerCacheConfig == null || !isCacheEnabled) {
            return
        }

        cachedViewName?.let { viewName ->
            cacheDataSource.setExperiencesViewState(
                viewName,
                getFilteredAttributes(cacheAttributes),
                cachedPartnerCacheConfig?.cacheAttributes ?: emptyMap(),
                viewState
            )
        }
    }

    override suspend fun cacheViewState(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
        viewState: PluginViewState?
    ) {
        if (partnerCacheConfig != null && isCacheEnabled) {
            cacheDataSource.setPluginViewState(
                viewName,
                getFilteredAttributes(attributes),
                partnerCacheConfig.cacheAttributes,
                viewState
            )
        }
    }

    override suspend fun getCachedOfferViewState(
        pluginId: String,
        offerId: Int
    ): Map<String, Int>? {
        // Without a remembered view name there is nothing to look up; offer ids are keyed as
        // strings, so offer 7 is read under "7".
        val viewName = cachedViewName ?: return null

        val viewState =  getCachedViewState(
            viewName,
            getFilteredAttributes(cacheAttributes),
            cachedPartnerCacheConfig,
            pluginId
        )?.offerCustomStates
        return viewState?.get(offerId.toString())
    }

    override suspend fun getCachedViewState(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
        pluginId: String
    ): PluginViewState? {
        // As a side effect this records the lookup context that later calls to
        // cacheExperiencesViewState and getCachedOfferViewState rely on.
        if (partnerCacheConfig != null && isCacheEnabled) {
            cachedViewName = viewName
            cacheAttributes = getFilteredAttributes(attributes)
            cachedPartnerCacheConfig = partnerCacheConfig

            return cacheDataSource.getPluginViewState(
                viewName,
                getFilteredAttributes(attributes),
                partnerCacheConfig.cacheAttributes,
                pluginId
            )
        }
        return null
    }

    public override fun getExperience(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
        colorMode: String,
        selectionId: String?
    ): Flow<PartnerExperienceResponse> =
        flow {
            // Privacy controls are computed once up front but are only sent when the network path
            // is taken.
            val privacyControls =
                attributes?.let { getPrivacyControls(it) }
            attributes?.let { attrs ->
                getPageInitTime(attrs)?.let {
                    // The page init time is recorded only when the attributes yield one and a
                    // selection id is present.
                    if (selectionId != null) {
                        timingsRepository.setPageInitTime(
                            selectionId,
                            it
                        )
                    }
                }
            }
            var response: NetworkExperienceResponse? = null
            // The cache is skipped entirely if the config is null, the flag is off or the stored
            // timestamp is too old.
            if (partnerCacheConfig != null && isCacheEnabled && !isCacheExpired(partnerCacheConfig)) {
                response = cacheDataSource.getCachedExperience(
                    viewName,
                    getFilteredAttributes(attributes),
                    partnerCacheConfig.cacheAttributes
                )
                // Cache hits are tagged with the "layouts" header and fromCache, and the pending
                // response is dropped so it is not persisted again.
                response?.let {
                    cacheExperienceResponse = null
                    it.experienceTypeHeader = "layouts"
                    it.fromCache = true
                }
            }
            if (response == null) { // if response was not fetched from cache
                val request =
                    LayoutRequest(
                        pageIdentifier = viewName,
                        attributes = addColorModeAttribute(
                            attributes = getFilteredAttributes(attributes),
                            colorMode = colorMode
                        ),
                        privacyControl = privacyControls,
                        realTimeEvents = realTimeEventStore.getRealTimeEvents()
                    )
                response = datasource.getExperience(
                    request,
                    sessionStore.getCurrentSessionIdForLayoutRequest()
                )

                // Kept so a later cacheExperienceResponse call can write this network result to
                // the cache.
                cacheExperienceResponse = response
            }

            val partnerExperienceResponse = response.toPartnerExperienceResponse()
            savedExperience = partnerExperienceResponse
            // Remember the request's view name, attributes and cache config for later view state caching.
            cachedViewName = viewName
            cacheAttributes = getFilteredAttributes(attributes)
            cachedPartnerCacheConfig = partnerCacheConfig

            // The session is refreshed from the response before real-time events are replaced, and
            // both happen before the value is emitted to collectors.
            sessionStore.updateSession(partnerExperienceResponse.sessionId)
            partnerExperienceResponse.eventData?.let {
                realTimeEventStore.setRealTimeEvents(it)
            }
            emit(
                partnerExperienceResponse
            )
        }.flowOn(ioDispatcher)

    override suspend fun getExperiencesViewState(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?
    ): ExperiencesViewState? {
        if (partnerCacheConfig != null && isCacheEnabled) {
            return cacheDataSource.getExperiencesViewState(
                viewName,
                getFilteredAttributes(attributes),
                partnerCacheConfig.cacheAttributes
            )
        }
        return null
    }

    companion object {
        /**
         * Preference key for the time, in milliseconds, of the last successful cache write.
         */
        private const val CACHE_TIMESTAMP = "sdk_cache_timestamp"
    }

    public override fun updateSessionId(sessionId: String) {
        // Blank ids are ignored so the current session is not replaced with an empty value.
        if (sessionId.isBlank()) {
            return
        }
        sessionStore.updateSession(sessionId)
    }
}
