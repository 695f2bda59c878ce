package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.DimensionStylingProperties

/**
 * Mapper from a styling block for button styles to a styling block for dimension styling properties.
 */
internal object CatalogResponseButtonDimensionBlockMapper :
    (BasicStateStylingBlock<CatalogResponseButtonStyles>) -> BasicStateStylingBlock<DimensionStylingProperties>
{
    /**
     * Each state of the block is passed through the dimension selector. The result keeps the
     * block's state structure while holding only dimension properties.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CatalogResponseButtonStyles>
    ): BasicStateStylingBlock<DimensionStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CatalogResponseButtonDimensionSelector)
}
