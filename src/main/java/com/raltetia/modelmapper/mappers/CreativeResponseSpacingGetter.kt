/*
 * Picks the spacing part out of a creative response's styles, as a stateless function object for
 * the matching modifier.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CreativeResponseStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object CreativeResponseSpacingGetter : (CreativeResponseStyles) -> SpacingStylingProperties {
    override fun invoke(style: CreativeResponseStyles): SpacingStylingProperties = style.spacing
}
