/*
 * Stores and reads back three kinds of JSON data through CacheDataService: experience responses,
 * experiences view states and plugin view states. Each read and write first turns the view name
 * and an attribute map into a file name, so a reader must pass the same maps as the writer to
 * reach the same entry. Values are encoded and decoded with the injected Json instance, and reads
 * report a missing entry or any failure as null.
 */
package com.raltetia.network

import com.raltetia.core.models.ExperiencesViewState
import com.raltetia.core.models.PluginViewState
import com.raltetia.core.utilities.Utils
import com.raltetia.network.model.NetworkExperienceResponse
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

public class RoktCacheDataSourceImpl(
    private val cacheDataService: CacheDataService,
    private val json: Json
) : RoktCacheDataSource {

    override suspend fun clearCache() {
        cacheDataService.clearCache()
    }

    /**
     * Returns null when no entry exists for the derived file name, and also when the lookup or
     * decoding throws, since runCatching turns any failure into null.
     */
    override suspend fun getCachedExperience(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String?>
    ): NetworkExperienceResponse? = runCatching {
        // When cacheAttributes is non-empty, its null-valued entries are dropped and the rest form
        // the key, e.g. {country=US, email=null} gives {country=US}. The attributes map is used
        // only when cacheAttributes is empty, so a cacheAttributes map holding only nulls yields
        // an empty map rather than falling back to attributes.
        val fileName = getExperiencesCacheFileName(
            viewName = viewName,
            attributes = cacheAttributes.takeIf { it.isNotEmpty() }
                ?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap() ?: attributes
        )
        val cachedString = cacheDataService.getCachedData(fileName)
        cachedString?.let {
            json.decodeFromString<NetworkExperienceResponse?>(cachedString)
        }
    }.getOrNull()

    override suspend fun getExperiencesViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String?>
    ): ExperiencesViewState? = runCatching {
        val fileName = getExperiencesViewStateFileName(
            viewName = viewName,
            attributes = cacheAttributes.takeIf { it.isNotEmpty() }
                ?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap() ?: attributes
        )
        val cachedString = cacheDataService.getCachedData(fileName)
        cachedString?.let {
            json.decodeFromString<ExperiencesViewState?>(cachedString)
        }
    }.getOrNull()

    override suspend fun getPluginViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String?>,
        pluginId: String
    ): PluginViewState? = runCatching {
        // The pluginId must equal the viewState.pluginId that setPluginViewState used, or the file
        // name will not match.
        val fileName = getPluginViewStateFileName(
            viewName = viewName,
            attributes = cacheAttributes.takeIf { it.isNotEmpty() }
                ?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap() ?: attributes,
            pluginId = pluginId
        )
        val cachedString = cacheDataService.getCachedData(fileName)
        cachedString?.let {
            json.decodeFromString<PluginViewState?>(cachedString)
        }
    }.getOrNull()

    /**
     * Returns false instead of throwing when encoding or the write fails; otherwise it returns
     * what cacheDataService.cacheData reports.
     */
    override suspend fun setCachedExperience(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String?>,
        experience: NetworkExperienceResponse
    ): Boolean = runCatching {
        val fileName = getExperiencesCacheFileName(
            viewName = viewName,
            attributes = cacheAttributes.takeIf { it.isNotEmpty() }
                ?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap() ?: attributes
        )
        val serializedString =
            json.encodeToString(experience)
        cacheDataService.cacheData(fileName, serializedString)
    }.getOrDefault(false)

    override suspend fun setExperiencesViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String?>,
        viewState: ExperiencesViewState?
    ): Boolean {
        // Unlike setCachedExperience, this write is not wrapped in runCatching, so exceptions from
        // encoding or the cache service reach the caller.
        val fileName = getExperiencesViewStateFileName(
            viewName = viewName,
            attributes = cacheAttributes.takeIf { it.isNotEmpty() }
                ?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap() ?: attributes
        )
        // A null viewState is encoded as the JSON literal null, which getExperiencesViewState
        // decodes back to null.
        val serializedString =
            json.encodeToString(viewState)
        return cacheDataService.cacheData(fileName, serializedString)
    }

    override suspend fun setPluginViewState(
        viewName: String,
        attributes: Map<String, String>,
        cacheAttributes: Map<String, String?>,
        viewState: PluginViewState?
    ): Boolean {
        // A null viewState has no pluginId to put in the file name, so the method returns false
        // before anything is encoded or written.
        val fileName = getPluginViewStateFileName(
            viewName = viewName,
            attributes = cacheAttributes.takeIf { it.isNotEmpty() }
                ?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap() ?: attributes,
            pluginId = viewState?.pluginId ?: return false
        )
        val serializedString =
            json.encodeToString(viewState)
        return cacheDataService.cacheData(fileName, serializedString)
    }

    /**
     * The three distinct prefixes keep the three kinds of entry apart even when the view name and
     * attribute hash are equal.
     */
    private fun getExperiencesCacheFileName(viewName: String, attributes: Map<String, String>) =
        "experiences_${viewName}_${Utils.computeHash(attributes)}.json"

    private fun getExperiencesViewStateFileName(
        viewName: String,
        attributes: Map<String, String>
    ) = "experiences_viewstate_${viewName}_${Utils.computeHash(attributes)}.json"

    /**
     * The pluginId suffix gives each plugin under one view and attribute set its own entry.
     */
    private fun getPluginViewStateFileName(
        viewName: String,
        attributes: Map<String, String>,
        pluginId: String
    ) = "viewstate_${viewName}_${Utils.computeHash(attributes)}_${pluginId}.json"
}
