/*
 * Turns a styling block of whole creative response styles into a block of dimension properties by
 * handing the dimension getter to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CreativeResponseStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object CreativeResponseDimensionModifier :
    (BasicStateStylingBlock<CreativeResponseStyles>) -> BasicStateStylingBlock<DimensionStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<CreativeResponseStyles>): BasicStateStylingBlock<DimensionStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(CreativeResponseDimensionGetter)
    }
}
