/*
 * Narrows a state styling block of toggle-button trigger styles to background properties only, by
 * giving a selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

/**
 * Implementing the function type lets callers use an instance directly, as mapper(block).
 */
internal class BackgroundStateMapper :
    (BasicStateStylingBlock<ToggleButtonStateTriggerStyle>) -> BasicStateStylingBlock<BackgroundStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ToggleButtonStateTriggerStyle>):
        BasicStateStylingBlock<BackgroundStylingProperties> {
        return ownStyle.toBasicStateStylingBlock { style -> style.background }
    }
}
