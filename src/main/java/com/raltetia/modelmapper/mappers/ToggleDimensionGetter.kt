/*
 * Reads the optional dimension properties from a ToggleButtonStateTriggerStyle, for
 * ToggleDimensionBlock to use as its selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

internal object ToggleDimensionGetter : (ToggleButtonStateTriggerStyle) -> DimensionStylingProperties? {
    /**
     * Yields null when no dimension is set.
     */
    override fun invoke(style: ToggleButtonStateTriggerStyle): DimensionStylingProperties? = style.dimension
}
