/*
 * Picks the border part out of a close button's styles, as a stateless function object for the
 * matching modifier.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.CloseButtonStyles

internal object CloseButtonBorderGetter : (CloseButtonStyles) -> BorderStylingProperties {
    override fun invoke(style: CloseButtonStyles): BorderStylingProperties = style.border
}
