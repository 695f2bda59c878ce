/*
 * Turns a styling block of ToggleButtonStateTriggerStyle into a styling block of
 * DimensionStylingProperties.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

/**
 * As a stateless singleton function value, it can be passed directly wherever such a mapper is
 * expected.
 */
internal object ToggleDimensionBlock : (BasicStateStylingBlock<ToggleButtonStateTriggerStyle>) -> BasicStateStylingBlock<DimensionStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ToggleButtonStateTriggerStyle>): BasicStateStylingBlock<DimensionStylingProperties> =
        ownStyle.toBasicStateStylingBlock(ToggleDimensionGetter)
}
