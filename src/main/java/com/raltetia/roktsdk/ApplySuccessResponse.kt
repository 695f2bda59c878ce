/*
 * Turns a partner experience response into view model state. It first records the token for each
 * plugin, slot and creative GUID in tokenMap, then routes each plugin by its display preset. Modal
 * presets emit a StartModalActivity effect, while other presets serialize the response, load the
 * cached view state and publish a success state; a missing preset reports failure. Once any plugin
 * has been shown, the layout repository is asked to cache the experience for this view.
 */
package com.raltetia.roktsdk

import com.raltetia.network.model.LayoutDisplayPreset
import com.raltetia.network.model.PartnerExperienceResponse
import com.raltetia.roktsdk.RoktEvent.PlacementFailure
import com.raltetia.roktsdk.RoktSdkContract.SdkViewState
import kotlinx.serialization.serializer

/**
 * Applies the full partner experience API response to the ViewModel state.
 *
 * Handles token caching, display preset routing, and error reporting.
 */
@Suppress("ReturnCount")
internal suspend fun RoktViewModel.applySuccessResponse(experience: PartnerExperienceResponse) {
    // Set to true only when a plugin is shown modally or inline, so a response whose plugins all
    // lack a preset skips the final caching.
    var allCalled = false
    // A null or empty plugin list counts as no widget: the unload callback and every listener get
    // a failure, and nothing is cached.
    if (experience.plugins.isNullOrEmpty()) {
        eventsCallback?.onUnload(reason = Rokt.UnloadReasons.NO_WIDGET)
        roktEventListeners.forEach { listener ->
            listener.onEvent(event = PlacementFailure())
        }
        return
    } else {
        // Tokens are stored before routing so that postPlatformEvents can look them up later by an
        // event's parent GUID.
        experience.plugins?.forEach { pluginContainer ->
            tokenMap[pluginContainer.plugin.config.instanceGuid] = pluginContainer.plugin.config.token

            pluginContainer.plugin.config.slots.forEach { slot ->
                tokenMap[slot.instanceGuid] = slot.token
                slot.offer?.creative?.let { creative ->
                    tokenMap[creative.instanceGuid] = creative.token
                }
            }

            when (pluginContainer.plugin.config.displayPreset) {
                null -> {
                    // Reporting failure does not stop the loop, so later plugins are still routed.
                    handleResponseFailure(reason = Rokt.UnloadReasons.UNKNOWN)
                }
                LayoutDisplayPreset.FullScreen,
                LayoutDisplayPreset.BottomSheet,
                -> {
                    // Start modal activity with current activity
                    setEffect(effect = StartModalActivityAction(this, pluginContainer))
                    allCalled = true
                }
                else -> {
                    // Each inline plugin overwrites plugin, experienceResponse and the success
                    // state, so the last inline plugin processed is the one that remains.
                    plugin = pluginContainer.plugin
                    // With more than one plugin, only containers sharing this plugin's id are
                    // kept; for example, three plugins with one match give a cached JSON holding
                    // one plugin.
                    val expenseResponse = if ((experience.plugins?.size ?: 0) > 1) {
                        experience.copy(plugins = experience.plugins?.filter { pluginContainerV2 ->
                            pluginContainerV2.plugin.id == plugin.id
                        })
                    } else {
                        experience
                    }
                    val cacheResponse = json.encodeToString(
                        json.serializersModule.serializer<PartnerExperienceResponse>(),
                        expenseResponse,
                    )
                    experienceResponse = cacheResponse
                    // The view state may be null, and then the success state carries no view
                    // state.
                    pluginViewState = roktLayoutRepository.getCachedViewState(
                        viewName = partnerInfo.viewName,
                        sessionId = partnerInfo.attributes,
                        cacheConfig = partnerInfo.partnerCacheConfig,
                        pluginId = plugin.id,
                    )
                    setSuccessState(sdkViewState = SdkViewState(experienceResponse, pluginViewState?.toRoktViewState()))
                    allCalled = true
                }
            }
        }
    }

    if (allCalled) {
        roktLayoutRepository.cacheExperienceResponse(
            viewName = partnerInfo.viewName,
            sessionId = partnerInfo.attributes,
            cacheConfig = partnerInfo.partnerCacheConfig,
        )
    }
}
