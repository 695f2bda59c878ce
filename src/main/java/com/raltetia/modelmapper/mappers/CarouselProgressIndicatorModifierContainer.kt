/*
 * Returns the container properties of a carousel indicator style, reading the same field as
 * CarouselProgressIndicatorContainer does.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.DataImageCarouselIndicatorStyles

internal object CarouselProgressIndicatorModifierContainer :
    (DataImageCarouselIndicatorStyles) -> ContainerStylingProperties {
    override fun invoke(style: DataImageCarouselIndicatorStyles): ContainerStylingProperties = style.container
}
