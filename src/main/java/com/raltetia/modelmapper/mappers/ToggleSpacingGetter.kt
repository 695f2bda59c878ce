/*
 * Reads the optional spacing properties from a ToggleButtonStateTriggerStyle, for
 * ToggleSpacingBlock to use as its selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

internal object ToggleSpacingGetter : (ToggleButtonStateTriggerStyle) -> SpacingStylingProperties? {
    /**
     * Yields null when no spacing is set.
     */
    override fun invoke(style: ToggleButtonStateTriggerStyle): SpacingStylingProperties? = style.spacing
}
