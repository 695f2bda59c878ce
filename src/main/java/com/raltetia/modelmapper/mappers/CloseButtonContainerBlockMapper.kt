package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.ContainerStylingProperties

/**
 * Mapper from a styling block for button styles to a styling block for container styling properties.
 */
internal object CloseButtonContainerBlockMapper :
    (BasicStateStylingBlock<CloseButtonStyles>) -> BasicStateStylingBlock<ContainerStylingProperties>
{
    /**
     * Each state of the close button block is passed through the container selector, keeping the
     * same state structure.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CloseButtonStyles>
    ): BasicStateStylingBlock<ContainerStylingProperties> =
        ownStyle.toBasicStateStylingBlock(CloseButtonContainerSelector)
}
