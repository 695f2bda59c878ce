/*
 * Calling this object returns a carousel style's spacing property, since invoke is delegated to
 * the property reference.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataImageCarouselStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object DataImageCarouselSpacingSelector : (DataImageCarouselStyles) -> SpacingStylingProperties by (DataImageCarouselStyles::spacing)
