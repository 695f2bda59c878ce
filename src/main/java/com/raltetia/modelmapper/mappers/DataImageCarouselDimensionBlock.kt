/*
 * Maps a carousel style block to a block of dimension properties by passing the dimension selector
 * to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataImageCarouselStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object DataImageCarouselDimensionBlock : (BasicStateStylingBlock<DataImageCarouselStyles>) -> BasicStateStylingBlock<DimensionStylingProperties> {
    /**
     * Swapping the selector is all that separates this from the other carousel Block objects.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<DataImageCarouselStyles>): BasicStateStylingBlock<DimensionStylingProperties> =
        ownStyle.toBasicStateStylingBlock(
            DataImageCarouselDimensionSelector
        )
}
