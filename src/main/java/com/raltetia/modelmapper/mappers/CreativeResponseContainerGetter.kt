/*
 * Picks the container part out of a creative response's styles, reading the same field as the
 * own-container getter.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.CreativeResponseStyles

internal object CreativeResponseContainerGetter : (CreativeResponseStyles) -> ContainerStylingProperties {
    override fun invoke(style: CreativeResponseStyles): ContainerStylingProperties = style.container
}
