package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.SpacingStylingProperties

/**
 * Mapper from a styling block for button styles to a styling block for spacing styling properties.
 */
internal object CloseButtonSpacingBlockMapper :
    (BasicStateStylingBlock<CloseButtonStyles>) -> BasicStateStylingBlock<SpacingStylingProperties>
{
    /**
     * Each state of the close button block is passed through the spacing selector, keeping the
     * same state structure.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CloseButtonStyles>
    ): BasicStateStylingBlock<SpacingStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CloseButtonSpacingSelector)
}
