/*
 * Reads the dimension field of a rich text style and returns it unchanged, null included.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.RichTextStyle

internal object RichTextDimensionSelector : (RichTextStyle) -> DimensionStylingProperties? {
    override fun invoke(style: RichTextStyle): DimensionStylingProperties? = style.dimension
}
