package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.ContainerStylingProperties

/**
 * Mapper from a styling block for button styles to a styling block for container styling properties.
 */
internal object CatalogResponseButtonContainerBlockMapper :
    (BasicStateStylingBlock<CatalogResponseButtonStyles>) -> BasicStateStylingBlock<ContainerStylingProperties>
{
    /**
     * Each state of the block is passed through the container selector. The result keeps the
     * block's state structure while holding only container properties.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CatalogResponseButtonStyles>
    ): BasicStateStylingBlock<ContainerStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CatalogResponseButtonContainerSelector)
}
