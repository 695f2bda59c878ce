/*
 * Turns a styling block of whole close button styles into a block of border properties by handing
 * the border getter to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.CloseButtonStyles

internal object CloseButtonBorderModifier :
    (BasicStateStylingBlock<CloseButtonStyles>) -> BasicStateStylingBlock<BorderStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<CloseButtonStyles>): BasicStateStylingBlock<BorderStylingProperties> {
        return ownStyle.toBasicStateStylingBlock(CloseButtonBorderGetter)
    }
}
