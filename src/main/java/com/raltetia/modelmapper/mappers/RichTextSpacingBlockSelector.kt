/*
 * Turns a per-state styling block of rich text styles into one carrying only spacing properties,
 * using RichTextSpacingSelector as the extractor for the block conversion.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.RichTextStyle
import com.raltetia.network.model.SpacingStylingProperties

internal object RichTextSpacingBlockSelector :
    (BasicStateStylingBlock<RichTextStyle>) -> BasicStateStylingBlock<SpacingStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<RichTextStyle>): BasicStateStylingBlock<SpacingStylingProperties> =
        ownStyle.toBasicStateStylingBlock(RichTextSpacingSelector)
}
