/*
 * Picks the background part out of a creative response's styles, as a stateless function object
 * for the matching modifier.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.CreativeResponseStyles

internal object CreativeResponseBackgroundGetter : (CreativeResponseStyles) -> BackgroundStylingProperties {
    override fun invoke(style: CreativeResponseStyles): BackgroundStylingProperties = style.background
}
