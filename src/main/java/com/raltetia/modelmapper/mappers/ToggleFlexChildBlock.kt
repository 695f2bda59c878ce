/*
 * Turns a styling block of ToggleButtonStateTriggerStyle into a styling block of
 * FlexChildStylingProperties.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

/**
 * As a stateless singleton function value, it can be passed directly wherever such a mapper is
 * expected.
 */
internal object ToggleFlexChildBlock : (BasicStateStylingBlock<ToggleButtonStateTriggerStyle>) -> BasicStateStylingBlock<FlexChildStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ToggleButtonStateTriggerStyle>): BasicStateStylingBlock<FlexChildStylingProperties> =
        ownStyle.toBasicStateStylingBlock(ToggleFlexChildGetter)
}
