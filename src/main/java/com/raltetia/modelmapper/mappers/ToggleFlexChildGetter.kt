/*
 * Reads the optional flex-child properties from a ToggleButtonStateTriggerStyle, for
 * ToggleFlexChildBlock to use as its selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

internal object ToggleFlexChildGetter :
    (ToggleButtonStateTriggerStyle) -> FlexChildStylingProperties? {
    /**
     * Yields null when no flexChild is set.
     */
    override fun invoke(style: ToggleButtonStateTriggerStyle): FlexChildStylingProperties? =
        style.flexChild
}
