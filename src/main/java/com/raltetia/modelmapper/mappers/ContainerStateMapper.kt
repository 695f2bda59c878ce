/*
 * Narrows a state styling block of toggle-button trigger styles to container properties only, by
 * giving a selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

internal class ContainerStateMapper :
    (BasicStateStylingBlock<ToggleButtonStateTriggerStyle>) -> BasicStateStylingBlock<ContainerStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ToggleButtonStateTriggerStyle>):
        BasicStateStylingBlock<ContainerStylingProperties> {
        // The selector reads container from a style; toBasicStateStylingBlock decides which styles
        // it is applied to.
        return ownStyle.toBasicStateStylingBlock { style -> style.container }
    }
}
