/*
 * Turns a styling block of StaticLinkStyles into a styling block of BorderStylingProperties, as a
 * stateless singleton usable wherever a function of that type is expected.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.StaticLinkStyles

/** Maps a [BasicStateStylingBlock] of [StaticLinkStyles] to its [BorderStylingProperties] block. */
internal object StaticLinkBorderBlock : (BasicStateStylingBlock<StaticLinkStyles>) -> BasicStateStylingBlock<BorderStylingProperties> {
    /**
     * Delegates the conversion to toBasicStateStylingBlock and passes StaticLinkBorderGetter to
     * select the border properties.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<StaticLinkStyles>): BasicStateStylingBlock<BorderStylingProperties> =
        ownStyle.toBasicStateStylingBlock(StaticLinkBorderGetter)
}
