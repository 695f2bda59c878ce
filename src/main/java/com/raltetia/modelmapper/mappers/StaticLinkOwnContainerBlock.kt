package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.StaticLinkStyles

/** Maps a [BasicStateStylingBlock] of [StaticLinkStyles] to its [ContainerStylingProperties] block for the link's own modifiers. */
internal object StaticLinkOwnContainerBlock : (BasicStateStylingBlock<StaticLinkStyles>) -> BasicStateStylingBlock<ContainerStylingProperties> {
    /**
     * Uses StaticLinkOwnContainerGetter, unlike StaticLinkContainerBlock, so the two container
     * blocks can differ for one style.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<StaticLinkStyles>): BasicStateStylingBlock<ContainerStylingProperties> =
        ownStyle.toBasicStateStylingBlock(StaticLinkOwnContainerGetter)
}
