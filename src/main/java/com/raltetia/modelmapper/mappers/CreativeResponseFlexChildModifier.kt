/*
 * Turns a styling block of whole creative response styles into a block of flex child properties by
 * handing the flex child getter to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CreativeResponseStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object CreativeResponseFlexChildModifier :
    (BasicStateStylingBlock<CreativeResponseStyles>) -> BasicStateStylingBlock<FlexChildStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<CreativeResponseStyles>): BasicStateStylingBlock<FlexChildStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(CreativeResponseFlexChildGetter)
    }
}
