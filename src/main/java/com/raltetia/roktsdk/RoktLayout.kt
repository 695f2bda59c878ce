/*
 * Displays Rokt placements by turning the optional RoktConfig into core models and passing them,
 * with every other argument unchanged, to RoktScreen. The selection id, app config mode and cache
 * config are all computed on first composition.
 */
package com.raltetia.roktsdk

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import com.raltetia.core.models.ColorMode
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.roktsdk.ui.RoktScreen
import java.util.UUID

/**
 * A composable that displays Rokt placements.
 */
@Suppress("LongParameterList", "LongMethod")
@Composable
public fun RoktLayout(
    sdkTriggered: Boolean,
    viewName: String,
    modifier: Modifier = Modifier,
    attributes: Map<String, String>? = null,
    location: String? = null,
    is2Step: Boolean = false,
    fulfillmentAttributes: Map<String, String>? = null,
    config: RoktConfig? = null,
    onLoad: () -> Unit = { },
    onShouldShowLoadingIndicator: () -> Unit = { },
    onShouldHideLoadingIndicator: () -> Unit = { },
    onUnload: (Rokt.UnloadReasons) -> Unit = { },
    onEventHandler: (Rokt.RoktEventType) -> Unit = { },
    onEvent: (RoktEvent) -> Unit = { },
) {
    // rememberSaveable keeps this random UUID across recompositions and saved-state restores, so
    // one placement keeps the same selection id.
    val selectionId by rememberSaveable { mutableStateOf(UUID.randomUUID().toString()) }
    val partnerAppConfigMode =
        remember {
            // A mode object is built only if colorMode or edgeToEdgeDisplay is set. For example, a
            // config with only edgeToEdgeDisplay = true gets colorMode SYSTEM, because a null
            // colorMode falls to the else branch.
            if (config?.colorMode != null || config?.edgeToEdgeDisplay != null) {
                PartnerAppConfigMode(
                    colorMode = when (config.colorMode) {
                        RoktConfig.ColorMode.LIGHT -> ColorMode.LIGHT
                        RoktConfig.ColorMode.DARK -> ColorMode.DARK
                        else -> ColorMode.SYSTEM
                    },
                    edgeToEdgeDisplay = config.edgeToEdgeDisplay
                )
            } else {
                null
            }
        }
    val partnerCacheConfig =
        remember {
            // This is null when there is no config or no cacheConfig. Otherwise a duration outside
            // 1..5400 seconds is replaced by the default, so 0 becomes 5400.
            config?.cacheConfig?.toPartnerCacheConfig()
        }
    // Callbacks and modifier go through as given.
    RoktScreen(
        modifier = modifier,
        sdkTriggered = sdkTriggered,
        viewName = viewName,
        selectionId = selectionId,
        attributes = attributes,
        location = location,
        is2Step = is2Step,
        fulfillmentAttributes = fulfillmentAttributes,
        partnerAppConfigMode = partnerAppConfigMode,
        cacheConfig = partnerCacheConfig,
        onLoad = onLoad,
        onShouldShowLoadingIndicator = onShouldShowLoadingIndicator,
        onShouldHideLoadingIndicator = onShouldHideLoadingIndicator,
        onUnload = onUnload,
        onEventHandler = onEventHandler,
        onEvent = onEvent,
    )
}
