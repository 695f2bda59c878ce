/*
 * A function object that returns a carousel style's container property, through delegation to the
 * property reference.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.DataImageCarouselStyles

internal object DataImageCarouselContainerSelector : (DataImageCarouselStyles) -> ContainerStylingProperties by (DataImageCarouselStyles::container)
