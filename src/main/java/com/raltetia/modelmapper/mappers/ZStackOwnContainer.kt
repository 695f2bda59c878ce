/*
 * Has the same body as ZStackContainer: converts the style's container with toContainerStyling, or
 * yields null when it is absent.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ZStackStyle

internal object ZStackOwnContainer : (ZStackStyle) -> ContainerStylingProperties? {
    override fun invoke(
        style: ZStackStyle,
    ) = style.container?.let { container ->
        container.toContainerStyling()
    }
}
