/*
 * Reads the text field of a rich text style and returns it, null included.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.RichTextStyle
import com.raltetia.network.model.TextStylingProperties

internal object RichTextTextSelector : (RichTextStyle) -> TextStylingProperties? {
    override fun invoke(style: RichTextStyle): TextStylingProperties? = style.text
}
