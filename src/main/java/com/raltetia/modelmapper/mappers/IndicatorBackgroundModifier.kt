/*
 * Maps an indicator style block with toBasicStateStylingBlock, handing it
 * IndicatorBackgroundSelector as the function that reads background.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.IndicatorStyles

internal val IndicatorBackgroundModifier = { ownStyle: BasicStateStylingBlock<IndicatorStyles> ->
    ownStyle.toBasicStateStylingBlock(
        IndicatorBackgroundSelector,
    )
}
