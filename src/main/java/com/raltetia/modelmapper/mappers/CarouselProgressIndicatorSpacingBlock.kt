/*
 * Turns a state styling block of carousel indicator styles into one that holds only spacing
 * properties, by passing CarouselProgressIndicatorSpacing to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataImageCarouselIndicatorStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object CarouselProgressIndicatorSpacingBlock :
    (BasicStateStylingBlock<DataImageCarouselIndicatorStyles>) -> BasicStateStylingBlock<SpacingStylingProperties> {
    /**
     * Has no logic of its own: the result depends only on what toBasicStateStylingBlock does with
     * the spacing extractor.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<DataImageCarouselIndicatorStyles>,
    ): BasicStateStylingBlock<SpacingStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CarouselProgressIndicatorSpacing)
}
