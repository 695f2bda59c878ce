package com.raltetia.network

import com.raltetia.core.models.ExperiencesViewState
import com.raltetia.core.models.PluginViewState
import com.raltetia.network.model.NetworkExperienceResponse

/**
 * Provides a caching service for storing and retrieving experience data.
 */
interface RoktCacheDataSource {
    /**
     * Retrieves cached experience data for the given view name.
     *
     * @param viewName The name of the view to retrieve experience data for
     * @param cacheAttributes Attributes used to generate the cache key
     * @return The cached [NetworkExperienceResponse] or null if no cache for the view was found
     */
    suspend fun getCachedExperience(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String?>
    ): NetworkExperienceResponse?

    /**
     * Stores experience data in the cache.
     *
     * @param viewName The name of the view to store experience data for
     * @param cacheAttributes Attributes used to generate the cache key
     * @param experience The [NetworkExperienceResponse] to cache
     * @return true if the data was successfully cached, false otherwise
     */
    suspend fun setCachedExperience(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String?>,
        experience: NetworkExperienceResponse
    ): Boolean

    /**
     * Retrieves cached PluginViewState.
     *
     * @param viewName The name of the view to retrieve state for
     * @param cacheAttributes Attributes used to generate the cache key
     * @param pluginId The plugin whose state is retrieved
     * @return The cached [PluginViewState] or null if the cache entry doesn't exist
     */
    suspend fun getPluginViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String?>,
        pluginId: String
    ): PluginViewState?

    /**
     * Stores PluginViewState in the cache.
     *
     * @param viewName The name of the view to store state for
     * @param cacheAttributes Attributes used to generate the cache key
     * @param viewState The [PluginViewState] to cache
     * @return true if the state was successfully cached, false otherwise
     */
    suspend fun setPluginViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String?>,
        viewState: PluginViewState?
    ): Boolean

    /**
     * Retrieves cached ExperiencesViewState.
     *
     * @param viewName The name of the view to retrieve state for
     * @param cacheAttributes Attributes used to generate the cache key
     * @return The cached [ExperiencesViewState] or null if the cache entry doesn't exist
     */
    suspend fun getExperiencesViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String?>
    ): ExperiencesViewState?

    /**
     * Stores ExperiencesViewState in the cache.
     *
     * @param viewName The name of the view to store state for
     * @param cacheAttributes Attributes used to generate the cache key
     * @param viewState The [ExperiencesViewState] to cache
     * @return true if the state was successfully cached, false otherwise
     */
    suspend fun setExperiencesViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String?>,
        viewState: ExperiencesViewState?
    ): Boolean

    /**
     * Clears all cached data.
     */
    suspend fun clearCache()
}
