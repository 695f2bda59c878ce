/*
 * Turns a ZStack state block into a background state block by applying ZStackBackground to the
 * default style and to the pressed style if one exists.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ZStackStyle

internal object ZStackBackgroundBlock : (BasicStateStylingBlock<ZStackStyle>) -> BasicStateStylingBlock<BackgroundStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<ZStackStyle>): BasicStateStylingBlock<BackgroundStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(
            ZStackBackground,
        )
    }
}
