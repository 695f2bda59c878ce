/*
 * Builds a dimension state block from a ZStack state block, applying ZStackDimension to the
 * default style and, only when it is set, the pressed style.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackDimensionBlock : (BasicStateStylingBlock<ZStackStyle>) -> BasicStateStylingBlock<DimensionStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ZStackStyle>): BasicStateStylingBlock<DimensionStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(
            ZStackDimension,
        )
    }
}
