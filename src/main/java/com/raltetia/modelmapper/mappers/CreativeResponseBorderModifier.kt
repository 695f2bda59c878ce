/*
 * Turns a styling block of whole creative response styles into a block of border properties by
 * handing the border getter to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.CreativeResponseStyles

internal object CreativeResponseBorderModifier :
    (BasicStateStylingBlock<CreativeResponseStyles>) -> BasicStateStylingBlock<BorderStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<CreativeResponseStyles>): BasicStateStylingBlock<BorderStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(CreativeResponseBorderGetter)
    }
}
