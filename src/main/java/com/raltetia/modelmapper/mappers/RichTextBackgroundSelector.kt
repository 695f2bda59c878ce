/*
 * Reads the background field of a rich text style and returns it as is, null included.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.RichTextStyle

internal object RichTextBackgroundSelector : (RichTextStyle) -> BackgroundStylingProperties? {
    override fun invoke(style: RichTextStyle): BackgroundStylingProperties? = style.background
}
