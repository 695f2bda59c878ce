/*
 * Turns a styling block of StaticLinkStyles into a styling block of DimensionStylingProperties, as
 * a stateless singleton usable wherever a function of that type is expected.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.StaticLinkStyles

/** Maps a [BasicStateStylingBlock] of [StaticLinkStyles] to its [DimensionStylingProperties] block. */
internal object StaticLinkDimensionBlock : (BasicStateStylingBlock<StaticLinkStyles>) -> BasicStateStylingBlock<DimensionStylingProperties> {
    /**
     * Delegates the conversion to toBasicStateStylingBlock and passes StaticLinkDimensionGetter to
     * select the dimension properties.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<StaticLinkStyles>): BasicStateStylingBlock<DimensionStylingProperties> =
        ownStyle.toBasicStateStylingBlock(StaticLinkDimensionGetter)
}
