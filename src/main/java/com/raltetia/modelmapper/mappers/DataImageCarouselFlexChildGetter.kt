/*
 * Picks the flex child part out of a data image carousel's styles, as a stateless function object
 * usable wherever a style-to-flex-child function is expected.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataImageCarouselStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object DataImageCarouselFlexChildGetter : (DataImageCarouselStyles) -> FlexChildStylingProperties {
    override fun invoke(style: DataImageCarouselStyles): FlexChildStylingProperties {
        return style.flexChild
    }
}
