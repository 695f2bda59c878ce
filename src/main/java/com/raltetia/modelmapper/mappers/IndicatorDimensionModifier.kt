/*
 * Maps an indicator style block with toBasicStateStylingBlock, handing it
 * IndicatorDimensionSelector as the function that reads dimension.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.IndicatorStyles

internal val IndicatorDimensionModifier =
    { ownStyle: BasicStateStylingBlock<IndicatorStyles> ->
        ownStyle.toBasicStateStylingBlock(
            IndicatorDimensionSelector,
        )
    }
