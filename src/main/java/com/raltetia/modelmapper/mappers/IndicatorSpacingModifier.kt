/*
 * Maps an indicator style block with toBasicStateStylingBlock, handing it IndicatorSpacingSelector
 * as the function that reads spacing.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.IndicatorStyles

internal val IndicatorSpacingModifier =
    { ownStyle: BasicStateStylingBlock<IndicatorStyles> ->
        ownStyle.toBasicStateStylingBlock(
            IndicatorSpacingSelector,
        )
    }
