/*
 * Picks the background properties out of a carousel indicator style, and serves as the conversion
 * function for the background block mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.DataImageCarouselIndicatorStyles

internal object CarouselProgressIndicatorBackground : (DataImageCarouselIndicatorStyles) -> BackgroundStylingProperties {
    override fun invoke(style: DataImageCarouselIndicatorStyles): BackgroundStylingProperties = style.background
}
