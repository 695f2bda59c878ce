package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogResponseButtonStyles

/**
 * Mapper from a styling block for button styles to a styling block for background styling properties.
 */
internal object CatalogResponseButtonBackgroundBlockMapper :
    (BasicStateStylingBlock<CatalogResponseButtonStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties>
{
    /**
     * Each state of the block is passed through the background selector. The result keeps the
     * block's state structure while holding only background properties.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CatalogResponseButtonStyles>
    ): BasicStateStylingBlock<BackgroundStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CatalogResponseButtonBackgroundSelector)
}
