/*
 * Picks the flex-child properties out of a ZStack style, returning them unchanged.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackFlexChild : (ZStackStyle) -> FlexChildStylingProperties {
    override fun invoke(style: ZStackStyle) = style.flexChild
}
