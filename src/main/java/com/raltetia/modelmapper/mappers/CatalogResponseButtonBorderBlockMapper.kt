package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.CatalogResponseButtonStyles

/**
 * Mapper from a styling block for button styles to a styling block for border styling properties.
 */
internal object CatalogResponseButtonBorderBlockMapper :
    (BasicStateStylingBlock<CatalogResponseButtonStyles>) -> BasicStateStylingBlock<BorderStylingProperties>
{
    /**
     * Each state of the block is passed through the border selector. The result keeps the block's
     * state structure while holding only border properties.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CatalogResponseButtonStyles>
    ): BasicStateStylingBlock<BorderStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CatalogResponseButtonBorderSelector)
}
