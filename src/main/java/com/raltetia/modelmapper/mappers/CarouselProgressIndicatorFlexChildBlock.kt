/*
 * Turns a state styling block of carousel indicator styles into one that holds only flex child
 * properties, by passing CarouselProgressIndicatorFlexChild to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataImageCarouselIndicatorStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object CarouselProgressIndicatorFlexChildBlock :
    (BasicStateStylingBlock<DataImageCarouselIndicatorStyles>) -> BasicStateStylingBlock<FlexChildStylingProperties> {
    /**
     * Has no logic of its own: the result depends only on what toBasicStateStylingBlock does with
     * the flex child extractor.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<DataImageCarouselIndicatorStyles>,
    ): BasicStateStylingBlock<FlexChildStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CarouselProgressIndicatorFlexChild)
}
