/*
 * Reads the optional container properties from a ToggleButtonStateTriggerStyle, for
 * ToggleContainerBlock to use as its selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

internal object ToggleContainerGetter :
    (ToggleButtonStateTriggerStyle) -> ContainerStylingProperties? {
    /**
     * Yields null when the style has no container set.
     */
    override fun invoke(style: ToggleButtonStateTriggerStyle): ContainerStylingProperties? =
        style.container
}
