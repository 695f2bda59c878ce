/*
 * Selects the flex child properties of a catalog response button style, for use by the matching
 * block mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object CatalogResponseButtonFlexChild : (CatalogResponseButtonStyles) -> FlexChildStylingProperties {
    override fun invoke(style: CatalogResponseButtonStyles): FlexChildStylingProperties = style.flexChild
}
