/*
 * Picks the border properties out of a ZStack style, returning them unchanged.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackBorder : (ZStackStyle) -> BorderStylingProperties {
    override fun invoke(style: ZStackStyle) = style.border
}
