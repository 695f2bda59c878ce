/*
 * Turns a state styling block of carousel indicator styles into one that holds only background
 * properties, by passing CarouselProgressIndicatorBackground to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataImageCarouselIndicatorStyles

internal object CarouselProgressIndicatorBackgroundBlock :
    (BasicStateStylingBlock<DataImageCarouselIndicatorStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties> {
    /**
     * Has no logic of its own: the result depends only on what toBasicStateStylingBlock does with
     * the extractor it is given.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<DataImageCarouselIndicatorStyles>,
    ): BasicStateStylingBlock<BackgroundStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CarouselProgressIndicatorBackground)
}
