/*
 * Turns a styling block of StaticLinkStyles into a styling block of BackgroundStylingProperties,
 * as a stateless singleton that can be passed anywhere a function of that type is expected.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.StaticLinkStyles

/** Maps a [BasicStateStylingBlock] of [StaticLinkStyles] to its [BackgroundStylingProperties] block. */
internal object StaticLinkBackgroundBlock : (BasicStateStylingBlock<StaticLinkStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties> {
    /**
     * Delegates the conversion to toBasicStateStylingBlock and passes StaticLinkBackgroundGetter
     * to select the background properties.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<StaticLinkStyles>): BasicStateStylingBlock<BackgroundStylingProperties> =
        ownStyle.toBasicStateStylingBlock(StaticLinkBackgroundGetter)
}
