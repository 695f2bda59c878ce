/*
 * Maps an indicator style block with toBasicStateStylingBlock, handing it IndicatorTextSelector as
 * the function that reads text.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.IndicatorStyles

internal val IndicatorTextModifier =
    { indicatorStyles: BasicStateStylingBlock<IndicatorStyles>,
        ->
        indicatorStyles.toBasicStateStylingBlock(
            IndicatorTextSelector,
        )
    }
