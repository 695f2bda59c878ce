/*
 * Maps a state styling block of carousel indicator styles to a block of container properties, by
 * giving CarouselProgressIndicatorModifierContainer to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.DataImageCarouselIndicatorStyles

internal object CarouselProgressIndicatorModifierContainerBlock :
    (BasicStateStylingBlock<DataImageCarouselIndicatorStyles>) -> BasicStateStylingBlock<ContainerStylingProperties> {
    /**
     * Produces the same data as CarouselProgressIndicatorContainerBlock, because both extractors
     * read style.container; changing one extractor does not change the other.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<DataImageCarouselIndicatorStyles>,
    ): BasicStateStylingBlock<ContainerStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CarouselProgressIndicatorModifierContainer)
}
