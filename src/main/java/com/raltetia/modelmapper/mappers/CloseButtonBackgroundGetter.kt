/*
 * Picks the background part out of a close button's styles, as a stateless function object other
 * mappers can pass around.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.CloseButtonStyles

internal object CloseButtonBackgroundGetter : (CloseButtonStyles) -> BackgroundStylingProperties {
    override fun invoke(style: CloseButtonStyles): BackgroundStylingProperties = style.background
}
