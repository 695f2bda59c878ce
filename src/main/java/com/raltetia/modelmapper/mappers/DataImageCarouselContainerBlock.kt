/*
 * Maps a carousel style block to a block of container properties, reusing toBasicStateStylingBlock
 * with the container selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.DataImageCarouselStyles

internal object DataImageCarouselContainerBlock : (BasicStateStylingBlock<DataImageCarouselStyles>) -> BasicStateStylingBlock<ContainerStylingProperties> {
    /**
     * DataImageCarouselOwnContainerBlock passes a selector that reads this same container field.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<DataImageCarouselStyles>): BasicStateStylingBlock<ContainerStylingProperties> =
        ownStyle.toBasicStateStylingBlock(
            DataImageCarouselContainerSelector
        )
}
