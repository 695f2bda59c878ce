/*
 * Reads the spacing field of a rich text style and returns it unchanged, null included.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.RichTextStyle
import com.raltetia.network.model.SpacingStylingProperties

internal object RichTextSpacingSelector : (RichTextStyle) -> SpacingStylingProperties? {
    override fun invoke(style: RichTextStyle): SpacingStylingProperties? = style.spacing
}
