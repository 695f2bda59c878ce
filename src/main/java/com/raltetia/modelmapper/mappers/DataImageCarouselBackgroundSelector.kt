/*
 * A function object whose invoke is delegated to the property reference, so calling it returns the
 * style's background.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.DataImageCarouselStyles

internal object DataImageCarouselBackgroundSelector : (DataImageCarouselStyles) -> BackgroundStylingProperties by (DataImageCarouselStyles::background)
