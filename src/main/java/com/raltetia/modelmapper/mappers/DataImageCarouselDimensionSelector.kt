/*
 * Calling this object returns a carousel style's dimension property, because invoke is delegated
 * to that property reference.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataImageCarouselStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object DataImageCarouselDimensionSelector : (DataImageCarouselStyles) -> DimensionStylingProperties by (DataImageCarouselStyles::dimension)
