/*
 * Maps an indicator style block with toBasicStateStylingBlock, handing it
 * IndicatorFlexChildSelector as the function that reads flexChild.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.IndicatorStyles

internal val IndicatorFlexChildModifier =
    { ownStyle: BasicStateStylingBlock<IndicatorStyles> ->
        ownStyle.toBasicStateStylingBlock(
            IndicatorFlexChildSelector,
        )
    }
