/*
 * Selects the container properties of a carousel indicator style, and is the function the
 * container block mapper passes on.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.DataImageCarouselIndicatorStyles

internal object CarouselProgressIndicatorContainer : (DataImageCarouselIndicatorStyles) -> ContainerStylingProperties {
    override fun invoke(style: DataImageCarouselIndicatorStyles): ContainerStylingProperties = style.container
}
