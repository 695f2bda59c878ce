/*
 * Returns a carousel style's container property, the same field DataImageCarouselContainerSelector
 * reads, by delegating invoke.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.DataImageCarouselStyles

internal object DataImageCarouselOwnContainerSelector : (DataImageCarouselStyles) -> ContainerStylingProperties by (DataImageCarouselStyles::container)
