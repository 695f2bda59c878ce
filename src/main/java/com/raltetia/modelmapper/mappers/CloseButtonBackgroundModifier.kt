/*
 * Turns a styling block of whole close button styles into a block of background properties by
 * handing the background getter to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CloseButtonStyles

internal object CloseButtonBackgroundModifier :
    (BasicStateStylingBlock<CloseButtonStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<CloseButtonStyles>): BasicStateStylingBlock<BackgroundStylingProperties> {
        // The getter fixes the result's element type, so swapping it here changes which part of
        // the styles the block carries.
        return ownStyle.toBasicStateStylingBlock(CloseButtonBackgroundGetter)
    }
}
