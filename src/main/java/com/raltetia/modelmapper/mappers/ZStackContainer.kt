/*
 * Converts a ZStack style's container with toContainerStyling, yielding null when the style has no
 * container.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackContainer : (ZStackStyle) -> ContainerStylingProperties? {
    override fun invoke(
        style: ZStackStyle,
    ) = style.container?.let { container ->
        container.toContainerStyling()
    }
}
