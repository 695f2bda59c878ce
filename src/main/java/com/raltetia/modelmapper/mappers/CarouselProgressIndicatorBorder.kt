/*
 * Returns the border properties of a carousel indicator style, for use as the conversion function
 * of the border block mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.DataImageCarouselIndicatorStyles

internal object CarouselProgressIndicatorBorder : (DataImageCarouselIndicatorStyles) -> BorderStylingProperties {
    override fun invoke(style: DataImageCarouselIndicatorStyles): BorderStylingProperties = style.border
}
