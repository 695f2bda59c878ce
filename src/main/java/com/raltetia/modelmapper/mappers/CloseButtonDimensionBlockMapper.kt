package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.DimensionStylingProperties

/**
 * Mapper from a styling block for button styles to a styling block for dimension styling properties.
 */
internal object CloseButtonDimensionBlockMapper :
    (BasicStateStylingBlock<CloseButtonStyles>) -> BasicStateStylingBlock<DimensionStylingProperties>
{
    /**
     * Each state of the close button block is passed through the dimension selector, keeping the
     * same state structure.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CloseButtonStyles>
    ): BasicStateStylingBlock<DimensionStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CloseButtonDimensionSelector)
}
