/*
 * Turns a per-state styling block of rich text styles into one carrying only text properties,
 * using RichTextTextSelector as the extractor for the conversion.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.RichTextStyle
import com.raltetia.network.model.TextStylingProperties

internal object RichTextTextBlockSelector :
    (BasicStateStylingBlock<RichTextStyle>) -> BasicStateStylingBlock<TextStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<RichTextStyle>): BasicStateStylingBlock<TextStylingProperties> =
        ownStyle.toBasicStateStylingBlock(RichTextTextSelector)
}
