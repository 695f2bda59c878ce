/*
 * Calling this object reads the border property of a carousel style through the delegated property
 * reference.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.DataImageCarouselStyles

internal object DataImageCarouselBorderSelector : (DataImageCarouselStyles) -> BorderStylingProperties by (DataImageCarouselStyles::border)
