/*
 * Builds a flex-child state block from a ZStack state block, applying ZStackFlexChild to the
 * default style and, only when it is set, the pressed style.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackFlexChildBlock : (BasicStateStylingBlock<ZStackStyle>) -> BasicStateStylingBlock<FlexChildStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<ZStackStyle>,
    ): BasicStateStylingBlock<FlexChildStylingProperties> = ownStyle.toBasicStateStylingBlock(
        ZStackFlexChild,
    )
}
