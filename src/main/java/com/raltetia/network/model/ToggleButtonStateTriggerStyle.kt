package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * [ToggleButtonStateTriggerStyle] describes the structure of plugin-specific styles that can be applied with [ToggleButtonStateTriggerElements].
 */
@Serializable
public data class ToggleButtonStateTriggerStyle(
    /**
     * Styles to be applied to the plugin's container.
     */
    public val container: ContainerStylingProperties? = null,
    /**
     * Styles which affect the aesthetics of the background of the plugin's container.
     */
    public val background: BackgroundStylingProperties? = null,
    /**
     * Styles which affect the aesthetics of the border of the plugin's container.
     */
    public val border: BorderStylingProperties? = null,
    /**
     * Styles which affect the width and height of the plugin's container.
     */
    public val dimension: DimensionStylingProperties? = null,
    /**
     * Styles which affect how the plugin's container behaves within its parent flex container.
     */
    public val flexChild: FlexChildStylingProperties? = null,
    /**
     * Styles which affect the spacing between/around/within the plugin's container.
     */
    public val spacing: SpacingStylingProperties? = null,
)
