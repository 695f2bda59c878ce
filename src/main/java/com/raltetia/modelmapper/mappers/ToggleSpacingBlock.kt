/*
 * Turns a styling block of ToggleButtonStateTriggerStyle into a styling block of
 * SpacingStylingProperties.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.ToggleButtonStateTriggerStyle

/**
 * As a stateless singleton function value, it can be passed directly wherever such a mapper is
 * expected.
 */
internal object ToggleSpacingBlock : (BasicStateStylingBlock<ToggleButtonStateTriggerStyle>) -> BasicStateStylingBlock<SpacingStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ToggleButtonStateTriggerStyle>): BasicStateStylingBlock<SpacingStylingProperties> =
        ownStyle.toBasicStateStylingBlock(ToggleSpacingGetter)
}
