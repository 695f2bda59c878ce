package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.FlexChildStylingProperties

/**
 * Mapper from a styling block for button styles to a styling block for flex child styling properties.
 */
internal object CloseButtonFlexChildBlockMapper :
    (BasicStateStylingBlock<CloseButtonStyles>) -> BasicStateStylingBlock<FlexChildStylingProperties>
{
    /**
     * Each state of the close button block is passed through the flex child selector, keeping the
     * same state structure.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CloseButtonStyles>
    ): BasicStateStylingBlock<FlexChildStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CloseButtonFlexChildSelector)
}
