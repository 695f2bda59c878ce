/*
 * Builds a spacing state block from a ZStack state block, applying ZStackSpacing to the default
 * style and to the pressed style when present.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackSpacingBlock : (BasicStateStylingBlock<ZStackStyle>) -> BasicStateStylingBlock<SpacingStylingProperties> {
    override fun invoke(
        ownStyle: BasicStateStylingBlock<ZStackStyle>
    ): BasicStateStylingBlock<SpacingStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(ZStackSpacing)
    }
}
