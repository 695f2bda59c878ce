/*
 * Turns a styling block of StaticLinkStyles into a styling block of SpacingStylingProperties, as a
 * stateless singleton usable wherever a function of that type is expected.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.StaticLinkStyles

/** Maps a [BasicStateStylingBlock] of [StaticLinkStyles] to its [SpacingStylingProperties] block. */
internal object StaticLinkSpacingBlock : (BasicStateStylingBlock<StaticLinkStyles>) -> BasicStateStylingBlock<SpacingStylingProperties> {
    /**
     * Delegates the conversion to toBasicStateStylingBlock and passes StaticLinkSpacingGetter to
     * select the spacing properties.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<StaticLinkStyles>): BasicStateStylingBlock<SpacingStylingProperties> =
        ownStyle.toBasicStateStylingBlock(StaticLinkSpacingGetter)
}
