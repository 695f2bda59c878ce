/*
 * Picks the spacing properties out of a carousel indicator style, and serves as the conversion
 * function for the spacing block mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataImageCarouselIndicatorStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object CarouselProgressIndicatorSpacing : (DataImageCarouselIndicatorStyles) -> SpacingStylingProperties {
    override fun invoke(style: DataImageCarouselIndicatorStyles): SpacingStylingProperties = style.spacing
}
