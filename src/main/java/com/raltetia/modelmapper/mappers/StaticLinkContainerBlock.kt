/*
 * Turns a styling block of StaticLinkStyles into a styling block of ContainerStylingProperties, as
 * a stateless singleton usable wherever a function of that type is expected.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.StaticLinkStyles

/** Maps a [BasicStateStylingBlock] of [StaticLinkStyles] to its [ContainerStylingProperties] block. */
internal object StaticLinkContainerBlock : (BasicStateStylingBlock<StaticLinkStyles>) -> BasicStateStylingBlock<ContainerStylingProperties> {
    /**
     * Delegates the conversion to toBasicStateStylingBlock and passes StaticLinkContainerGetter to
     * select the container properties.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<StaticLinkStyles>): BasicStateStylingBlock<ContainerStylingProperties> =
        ownStyle.toBasicStateStylingBlock(StaticLinkContainerGetter)
}
