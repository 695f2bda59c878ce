/*
 * Picks the background properties out of a ZStack style, returning them unchanged.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackBackground : (ZStackStyle) -> BackgroundStylingProperties {
    override fun invoke(style: ZStackStyle) = style.background
}
