/*
 * Maps a progress-control style block to a block of spacing properties by passing the spacing
 * selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ProgressControlStyle
import com.raltetia.network.model.SpacingStylingProperties

internal object ProgressControlSpacingBlock : (BasicStateStylingBlock<ProgressControlStyle>) -> BasicStateStylingBlock<SpacingStylingProperties> {
    /**
     * The selector alone decides which field of each progress-control style is carried into the
     * result.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<ProgressControlStyle>): BasicStateStylingBlock<SpacingStylingProperties> =
        ownStyle.toBasicStateStylingBlock(
            ProgressControlSpacingSelector
        )
}
