/*
 * Reads the flex child field of a rich text style and returns it, null included.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.RichTextStyle

internal object RichTextFlexChildSelector : (RichTextStyle) -> FlexChildStylingProperties? {
    override fun invoke(style: RichTextStyle): FlexChildStylingProperties? = style.flexChild
}
