/*
 * Narrows a state styling block of toggle-button trigger styles to border properties only, by
 * giving a selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

internal class BorderStateMapper :
    (BasicStateStylingBlock<ToggleButtonStateTriggerStyle>) -> BasicStateStylingBlock<BorderStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ToggleButtonStateTriggerStyle>):
        BasicStateStylingBlock<BorderStylingProperties> {
        // The selector reads border from a style; toBasicStateStylingBlock decides which styles it
        // is applied to.
        return ownStyle.toBasicStateStylingBlock { style -> style.border }
    }
}
