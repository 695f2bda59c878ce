/*
 * Maps a carousel style block to a block of flex-child properties by passing
 * DataImageCarouselFlexChildSelector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataImageCarouselStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object DataImageCarouselFlexChildBlock : (BasicStateStylingBlock<DataImageCarouselStyles>) -> BasicStateStylingBlock<FlexChildStylingProperties> {
    /**
     * The selector's return type, FlexChildStylingProperties, fixes the type parameter of the
     * returned block.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<DataImageCarouselStyles>): BasicStateStylingBlock<FlexChildStylingProperties> =
        ownStyle.toBasicStateStylingBlock(
            DataImageCarouselFlexChildSelector
        )
}
