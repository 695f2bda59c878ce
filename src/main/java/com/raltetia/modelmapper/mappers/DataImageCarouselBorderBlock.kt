/*
 * Maps a carousel style block to a block of border properties by handing the border selector to
 * toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.DataImageCarouselStyles

internal object DataImageCarouselBorderBlock : (BasicStateStylingBlock<DataImageCarouselStyles>) -> BasicStateStylingBlock<BorderStylingProperties> {
    /**
     * The output type is fixed by the selector's return type, BorderStylingProperties.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<DataImageCarouselStyles>): BasicStateStylingBlock<BorderStylingProperties> =
        ownStyle.toBasicStateStylingBlock(
            DataImageCarouselBorderSelector
        )
}
