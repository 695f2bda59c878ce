/*
 * Sends a link text styling block through the generic block conversion with
 * TextPropertiesIdentity, so the selector step leaves the text properties exactly as they were.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.TextStylingProperties

internal object RichTextLinkStyleBlockSelector :
    (BasicStateStylingBlock<TextStylingProperties>) -> BasicStateStylingBlock<TextStylingProperties> {
    override fun invoke(linkStyle: BasicStateStylingBlock<TextStylingProperties>): BasicStateStylingBlock<TextStylingProperties> =
        linkStyle.toBasicStateStylingBlock(TextPropertiesIdentity)
}
