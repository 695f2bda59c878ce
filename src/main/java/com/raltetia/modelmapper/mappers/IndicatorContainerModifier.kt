/*
 * Maps an indicator style block with toBasicStateStylingBlock, handing it
 * IndicatorContainerSelector as the function that reads container.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.IndicatorStyles

internal val IndicatorContainerModifier =
    { ownStyle: BasicStateStylingBlock<IndicatorStyles> ->
        ownStyle.toBasicStateStylingBlock(
            IndicatorContainerSelector,
        )
    }
