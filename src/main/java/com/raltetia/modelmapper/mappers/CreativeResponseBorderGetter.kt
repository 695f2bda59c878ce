/*
 * Picks the border part out of a creative response's styles, as a stateless function object for
 * the matching modifier.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.CreativeResponseStyles

internal object CreativeResponseBorderGetter : (CreativeResponseStyles) -> BorderStylingProperties {
    override fun invoke(style: CreativeResponseStyles): BorderStylingProperties = style.border
}
