package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.SpacingStylingProperties

/**
 * Mapper from a styling block for button styles to a styling block for spacing styling properties.
 */
internal object CatalogResponseButtonSpacingBlockMapper :
    (BasicStateStylingBlock<CatalogResponseButtonStyles>) -> BasicStateStylingBlock<SpacingStylingProperties>
{
    /**
     * Each state of the block is passed through the spacing selector. The result keeps the block's
     * state structure while holding only spacing properties.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CatalogResponseButtonStyles>
    ): BasicStateStylingBlock<SpacingStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CatalogResponseButtonSpacingSelector)
}
