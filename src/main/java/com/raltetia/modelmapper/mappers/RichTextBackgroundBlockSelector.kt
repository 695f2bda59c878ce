/*
 * Turns a per-state styling block of rich text styles into one carrying only background
 * properties, using RichTextBackgroundSelector as the extractor for the block conversion.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.RichTextStyle

internal object RichTextBackgroundBlockSelector :
    (BasicStateStylingBlock<RichTextStyle>) -> BasicStateStylingBlock<BackgroundStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<RichTextStyle>): BasicStateStylingBlock<BackgroundStylingProperties> =
        ownStyle.toBasicStateStylingBlock(RichTextBackgroundSelector)
}
