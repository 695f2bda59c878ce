/*
 * Maps an indicator style block with toBasicStateStylingBlock through
 * IndicatorOwnContainerSelector, which reads container like IndicatorContainerSelector does.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.IndicatorStyles

internal val IndicatorOwnContainerModifier =
    { ownStyle: BasicStateStylingBlock<IndicatorStyles> ->
        ownStyle.toBasicStateStylingBlock(
            IndicatorOwnContainerSelector,
        )
    }
