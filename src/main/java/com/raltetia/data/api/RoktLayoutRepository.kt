package com.raltetia.data.api

import com.raltetia.core.models.ExperiencesViewState
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.core.models.PluginViewState
import com.raltetia.network.api.PrivacyControl
import com.raltetia.network.model.PartnerExperienceResponse
import kotlinx.coroutines.flow.Flow

/**
 * Repository for fetching layouts.
 */
interface RoktLayoutRepository {
    /**
     * Set the signal session ID.
     *
     * @param sessionId Signal session ID.
     */
    fun updateSessionId(sessionId: String)

    /**
     * Retrieve the latest previously cached experience if available.
     */
    fun getSavedExperience(): PartnerExperienceResponse

    /**
     * Get the current already created Signal session id.
     */
    fun getCurrentSessionIdWithoutExpiring(): String

    /**
     * A missing or non-numeric "pageinit" attribute yields null rather than throwing.
     */
    fun getPageInitTime(attributes: Map<String, String>): Long? =
        attributes[PAGE_INIT_KEY]?.toLongOrNull()

    /**
     * Retrieves the privacy controls from the provided attributes map.
     *
     * @param attributes A map containing key-value pairs of attribute names and their string values.
     * @return A [PrivacyControl] object if any privacy control attributes are present in the [attributes] map,
     *         or null otherwise.
     */
    fun getPrivacyControls(attributes: Map<String, String>): PrivacyControl? =
        if (listOf(noFunctional, noTargeting, doNotShareOrSell, gpcEnabled)
                .intersect(attributes.keys)
                .isNotEmpty()
        ) {
            // Each flag is parsed strictly: only "true" or "false" give a value, anything else,
            // including "TRUE", gives null while still producing a PrivacyControl.
            PrivacyControl(
                attributes[noFunctional]?.toBooleanStrictOrNull(),
                attributes[noTargeting]?.toBooleanStrictOrNull(),
                attributes[doNotShareOrSell]?.toBooleanStrictOrNull(),
                attributes[gpcEnabled]?.toBooleanStrictOrNull()
            )
        } else {
            // Null only when none of the four privacy keys are present; a present key with an
            // unparsable value still yields an object.
            null
        }

    /**
     * Filters and returns a new map containing only non-privacy and non-pageInit attributes from the given input map.
     * @param attributes The input map of attributes.
     * @return A new LinkedHashMap containing the filtered attributes.
     */
    fun getFilteredAttributes(attributes: Map<String, String>?): Map<String, String> =
        attributes?.filterKeys { key ->
            key !in
                listOf(
                    noFunctional,
                    noTargeting,
                    doNotShareOrSell,
                    gpcEnabled,
                    PAGE_INIT_KEY
                )
        } ?: emptyMap()

    /**
     * Fetch layout data as a [Flow] of [Result].
     *
     * @param viewName of the requested layout.
     * @param attributes of the layout like First Name, Last Name, Email Address etc.
     * @param partnerCacheConfig of the requested partner like cache duration, cache attributes etc.
     * @param colorMode explicitly set colorMode of this layout
     */
    fun getExperience(
        viewName: String,
        attributes: Map<String, String>,
        partnerCacheConfig: PartnerCacheConfig,
        colorMode: String,
        selectionId: String? = null
    ): Flow<Result<UIRPayloadModel>>

    /**
     * Keyed by the same viewName, attributes and cache config used by cacheViewState, so these
     * must match for a hit.
     */
    suspend fun getCachedViewState(
        viewName: String,
        attributes: Map<String, String>,
        partnerCacheConfig: PartnerCacheConfig,
        pluginId: String
    ): PluginViewState

    /**
     * Adds a "colormode" attribute to the provided attributes map if certain conditions are met.
     *
     * This function checks whether the attributes map already contains a key for "colormode".
     * If the key is not present, it adds a new entry with the key "colormode" and the provided [colorMode] value.
     * This ensures there's no duplicate "colormode" attribute and that the attribute is set only when needed.
     *
     * @param colorMode The value to set for the "colormode" attribute if it is not already present.
     * @return A new map that includes the original attributes and possibly the newly added "colormode" entry.
     */
    fun Map<String, String>.addColorModeAttribute(
        colorMode: String
    ): Map<String, String> =
        if (containsKey(COLOR_MODE)) {
            // An existing "colormode" entry is kept, so the caller's value wins over the colorMode
            // argument.
            this
        } else {
            // plus returns a new map, leaving the receiver unchanged.
            plus(COLOR_MODE to colorMode)
        }

    /**
     * Caches the provided partner experience response.
     *
     * @param viewName Non-mutable identifier for a partner layout.
     * @param attributes Arbitrary Map object containing all non-functional attributes of this view that
     * a caching strategy might consider in generating a cache key
     * @return `true` if the response is successfully cached, otherwise `false`.
     */
    suspend fun cacheExperienceResponse(
        viewName: String,
        attributes: Map<String, String>,
        partnerCacheConfig: PartnerCacheConfig,
    ): Boolean

    suspend fun cacheViewState(
        viewName: String,
        attributes: Map<String, String>,
        partnerCacheConfig: PartnerCacheConfig,
        viewState: PluginViewState
    )

    suspend fun cacheExperiencesViewState(viewState: ExperiencesViewState)

    suspend fun getExperiencesViewState(
        viewName: String,
        attributes: Map<String, String>,
        partnerCacheConfig: PartnerCacheConfig
    ): ExperiencesViewState?

    suspend fun getCachedOfferViewState(
        pluginId: String,
        offerId: Int
    ): Map<String, Int>

    /**
     * Attribute keys are matched case-sensitively, so "pageInit" or "colorMode" are not
     * recognised.
     */
    companion object {
        const val EXPERIENCE_LAYOUTS = "layouts"
        const val EXPERIENCE_PLACEMENTS = "placements"
        private const val noFunctional = "noFunctional"
        private const val noTargeting = "noTargeting"
        private const val doNotShareOrSell = "doNotShareOrSell"
        private const val gpcEnabled = "gpcEnabled"
        // Lowercase key; stripped from forwarded attributes by getFilteredAttributes.
        private const val PAGE_INIT_KEY = "pageinit"
        private const val COLOR_MODE = "colormode"
    }
}
