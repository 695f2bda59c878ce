/*
 * Maps an indicator style block with toBasicStateStylingBlock, handing it IndicatorBorderSelector
 * as the function that reads border.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.IndicatorStyles

internal val IndicatorBorderModifier =
    { ownStyle: BasicStateStylingBlock<IndicatorStyles> ->
        ownStyle.toBasicStateStylingBlock(
            IndicatorBorderSelector,
        )
    }
