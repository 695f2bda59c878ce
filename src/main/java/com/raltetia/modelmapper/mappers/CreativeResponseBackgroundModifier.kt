/*
 * Turns a styling block of whole creative response styles into a block of background properties by
 * handing the background getter to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CreativeResponseStyles

internal object CreativeResponseBackgroundModifier :
    (BasicStateStylingBlock<CreativeResponseStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<CreativeResponseStyles>): BasicStateStylingBlock<BackgroundStylingProperties> {
        // Only the getter ties this block to the background part, so the container, border and
        // other creative response modifiers share this exact shape.
        return ownStyle.toBasicStateStylingBlock(CreativeResponseBackgroundGetter)
    }
}
