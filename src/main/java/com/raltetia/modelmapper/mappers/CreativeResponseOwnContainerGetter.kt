/*
 * Picks the container part out of a creative response's styles; it reads the same container field
 * as the plain container getter.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.CreativeResponseStyles

internal object CreativeResponseOwnContainerGetter : (CreativeResponseStyles) -> ContainerStylingProperties {
    override fun invoke(style: CreativeResponseStyles): ContainerStylingProperties = style.container
}
