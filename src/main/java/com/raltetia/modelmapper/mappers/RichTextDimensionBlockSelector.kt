/*
 * Turns a per-state styling block of rich text styles into one carrying only dimension properties,
 * using RichTextDimensionSelector as the extractor for the block conversion.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.RichTextStyle

internal object RichTextDimensionBlockSelector :
    (BasicStateStylingBlock<RichTextStyle>) -> BasicStateStylingBlock<DimensionStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<RichTextStyle>): BasicStateStylingBlock<DimensionStylingProperties> =
        ownStyle.toBasicStateStylingBlock(RichTextDimensionSelector)
}
