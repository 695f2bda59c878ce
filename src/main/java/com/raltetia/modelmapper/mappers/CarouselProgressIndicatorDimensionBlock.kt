/*
 * Maps a state styling block of carousel indicator styles to a block of dimension properties, by
 * giving CarouselProgressIndicatorDimension to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataImageCarouselIndicatorStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object CarouselProgressIndicatorDimensionBlock :
    (BasicStateStylingBlock<DataImageCarouselIndicatorStyles>) -> BasicStateStylingBlock<DimensionStylingProperties> {
    /**
     * Because the object is itself a function type, the extractor can be passed directly, with no
     * lambda needed.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<DataImageCarouselIndicatorStyles>,
    ): BasicStateStylingBlock<DimensionStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CarouselProgressIndicatorDimension)
}
