/*
 * Maps a carousel style block to a block of container properties, using
 * DataImageCarouselOwnContainerSelector with toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.DataImageCarouselStyles

internal object DataImageCarouselOwnContainerBlock : (BasicStateStylingBlock<DataImageCarouselStyles>) -> BasicStateStylingBlock<ContainerStylingProperties> {
    /**
     * That selector reads the same container field as DataImageCarouselContainerSelector, so both
     * Block objects draw from one source.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<DataImageCarouselStyles>): BasicStateStylingBlock<ContainerStylingProperties> =
        ownStyle.toBasicStateStylingBlock(
            DataImageCarouselOwnContainerSelector
        )
}
