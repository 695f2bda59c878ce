/*
 * Picks the flex child part out of a creative response's styles, as a stateless function object
 * that the flex child modifier passes on.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CreativeResponseStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object CreativeResponseFlexChildGetter : (CreativeResponseStyles) -> FlexChildStylingProperties {
    override fun invoke(style: CreativeResponseStyles): FlexChildStylingProperties {
        return style.flexChild
    }
}
