/*
 * Turns a state styling block of carousel indicator styles into one that holds only container
 * properties, by passing CarouselProgressIndicatorContainer to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.DataImageCarouselIndicatorStyles

internal object CarouselProgressIndicatorContainerBlock :
    (BasicStateStylingBlock<DataImageCarouselIndicatorStyles>) -> BasicStateStylingBlock<ContainerStylingProperties> {
    /**
     * Reads the same container field as CarouselProgressIndicatorModifierContainerBlock, so the
     * two blocks are built from the same data.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<DataImageCarouselIndicatorStyles>,
    ): BasicStateStylingBlock<ContainerStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CarouselProgressIndicatorContainer)
}
