/*
 * Returns the container properties of a catalog response button style, for use by the matching
 * block mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.ContainerStylingProperties

internal object CatalogResponseButtonContainer : (CatalogResponseButtonStyles) -> ContainerStylingProperties {
    override fun invoke(style: CatalogResponseButtonStyles): ContainerStylingProperties = style.container
}
