/*
 * Returns the spacing properties of a ZStack style as they are, with no conversion applied.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackSpacing : (ZStackStyle) -> SpacingStylingProperties {
    override fun invoke(
        style: ZStackStyle,
    ): SpacingStylingProperties = style.spacing
}
