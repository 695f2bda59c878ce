/*
 * Turns a styling block of ToggleButtonStateTriggerStyle into a styling block of
 * ContainerStylingProperties.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

/**
 * As a stateless singleton function value, it can be passed directly wherever such a mapper is
 * expected.
 */
internal object ToggleContainerBlock : (BasicStateStylingBlock<ToggleButtonStateTriggerStyle>) -> BasicStateStylingBlock<ContainerStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ToggleButtonStateTriggerStyle>): BasicStateStylingBlock<ContainerStylingProperties> =
        ownStyle.toBasicStateStylingBlock(ToggleContainerGetter)
}
