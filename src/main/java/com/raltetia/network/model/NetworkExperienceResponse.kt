/*
 * Models a network experience response and converts it into a partner-facing response. The
 * serialized fields come from JSON, while experienceTypeHeader and fromCache are transient and are
 * set after decoding. The conversion copies identifiers and tokens, and passes placements and
 * eventData through unchanged. It rebuilds each plugin in V2 form: layout schemas become JSON
 * strings, and the display preset is derived from the outer layout's root type.
 */
package com.raltetia.network.model

import com.raltetia.modelmapper.model.NetworkPluginContainer
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The two transient properties are excluded from serialization, so a decoded instance holds null
 * and false until a caller assigns them through their var setters.
 */
@Serializable
data class NetworkExperienceResponse(
    val sessionId: String,
    val token: String,
    val placementContext: NetworkPlacementContext,
    val page: NetworkPage? = null,
    val placements: List<NetworkPlacement>? = null,
    val plugins: List<NetworkPluginContainer>? = null,
    val eventData: Map<String, NetworkEventData>? = null,
    @Transient var experienceTypeHeader: String? = null,
    @Transient var fromCache: Boolean = false,
)

// Derives the display preset from the root layout type: overlays are full screen, bottom sheets stay bottom sheets, everything else is embedded
fun LayoutSchemaModel.toCorrectLayoutDisplayPreset(): LayoutDisplayPreset {
    if (this is LayoutSchemaModel.Overlay) {
        return LayoutDisplayPreset.FullScreen
    } else if (this is LayoutSchemaModel.BottomSheet) {
        return LayoutDisplayPreset.BottomSheet
    } else {
        // Any LayoutSchemaModel that is neither Overlay nor BottomSheet reaches this branch.
        return LayoutDisplayPreset.Embedded
    }
}

/**
 * A missing page yields an empty pageId, and a null plugins list stays null rather than becoming
 * empty.
 */
fun NetworkExperienceResponse.toPartnerExperienceResponse(): PartnerExperienceResponse {
    // With encodeDefaults enabled, schema properties still holding their default values are
    // written into the encoded strings rather than omitted. A new Json instance is built on every
    // call.
    val json = Json { encodeDefaults = true }
    return PartnerExperienceResponse(
        sessionId = sessionId,
        token = token,
        context = NetworkPageContext(
            pageInstanceGuid = placementContext.pageInstanceGuid,
            pageId = page?.pageId ?: "",
            token = placementContext.token,
        ),
        placements = placements,
        experienceResponseType = experienceTypeHeader,
        plugins = plugins?.map { plugin ->
            NetworkPluginContainerV2(
                plugin = NetworkPluginV2(
                    id = plugin.plugin.id,
                    name = plugin.plugin.name,
                    config = NetworkPluginConfigV2(
                        instanceGuid = plugin.plugin.config.instanceGuid,
                        token = plugin.plugin.config.token,
                        outerLayoutSchema = json.encodeToString(plugin.plugin.config.outerLayoutSchema),
                        slotLayouts = plugin.plugin.config.slots.map { layout ->
                            NetworkSlotLayoutV2(
                                instanceGuid = layout.instanceGuid,
                                token = layout.token,
                                offer = layout.offer,
                                layoutVariant = layout.layoutVariant?.let { layoutVariant ->
                                    NetworkLayoutVariantV2(
                                        layoutVariantId = layoutVariant.layoutVariantId,
                                        moduleName = layoutVariant.moduleName,
                                        layoutVariantSchema = json.encodeToString(layoutVariant.layoutVariantSchema),
                                    )
                                },
                            )
                        },
                        layoutDisplayPreset = plugin.plugin.config.outerLayoutSchema.layout.toCorrectLayoutDisplayPreset(),
                    ),
                    targetElementSelector = plugin.plugin.targetElementSelector,
                ),
            )
        },
        eventData = eventData,
        fromCache = fromCache,
    )
}
