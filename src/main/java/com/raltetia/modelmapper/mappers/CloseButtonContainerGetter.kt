/*
 * Picks the container part out of a close button's styles, as a stateless function object for the
 * matching modifier.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.ContainerStylingProperties

internal object CloseButtonContainerGetter : (CloseButtonStyles) -> ContainerStylingProperties {
    override fun invoke(style: CloseButtonStyles): ContainerStylingProperties = style.container
}
