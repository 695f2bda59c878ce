/*
 * Maps a progress-control style block to a block of flex-child properties, using
 * toBasicStateStylingBlock with the flex-child selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlFlexChildBlock : (BasicStateStylingBlock<ProgressControlStyle>) -> BasicStateStylingBlock<FlexChildStylingProperties> {
    /**
     * The result's type parameter comes from the selector, which returns
     * FlexChildStylingProperties.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<ProgressControlStyle>): BasicStateStylingBlock<FlexChildStylingProperties> =
        ownStyle.toBasicStateStylingBlock(
            ProgressControlFlexChildSelector
        )
}
