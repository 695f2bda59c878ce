/*
 * Turns a ZStack state block into a border state block, applying ZStackBorder to the default style
 * and to the pressed style when present.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackBorderBlock : (BasicStateStylingBlock<ZStackStyle>) -> BasicStateStylingBlock<BorderStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ZStackStyle>): BasicStateStylingBlock<BorderStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(ZStackBorder)
    }
}
