/*
 * Selects the flex child properties of a carousel indicator style, and is the function the flex
 * child block mapper passes on.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataImageCarouselIndicatorStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object CarouselProgressIndicatorFlexChild : (DataImageCarouselIndicatorStyles) -> FlexChildStylingProperties {
    override fun invoke(style: DataImageCarouselIndicatorStyles): FlexChildStylingProperties = style.flexChild
}
