/*
 * Picks the dimension part out of a creative response's styles, as a stateless function object for
 * the matching modifier.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CreativeResponseStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object CreativeResponseDimensionGetter : (CreativeResponseStyles) -> DimensionStylingProperties {
    override fun invoke(style: CreativeResponseStyles): DimensionStylingProperties = style.dimension
}
