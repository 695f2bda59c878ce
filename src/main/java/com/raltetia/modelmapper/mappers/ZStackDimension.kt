/*
 * Returns the dimension properties of a ZStack style as they are, with no conversion applied.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackDimension : (ZStackStyle) -> DimensionStylingProperties {
    override fun invoke(
        style: ZStackStyle,
    ): DimensionStylingProperties = style.dimension
}
