/*
 * Extracts the dimension properties of a carousel indicator style, for use as the conversion
 * function of the dimension block mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataImageCarouselIndicatorStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object CarouselProgressIndicatorDimension : (DataImageCarouselIndicatorStyles) -> DimensionStylingProperties {
    override fun invoke(style: DataImageCarouselIndicatorStyles): DimensionStylingProperties = style.dimension
}
