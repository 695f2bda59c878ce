/*
 * Reads the nullable dimension from button styles; CatalogResponseButtonDimensionBlockMapper hands
 * this selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.DimensionStylingProperties

/**
 * Selector extracting dimension styling properties from button styles.
 */
internal object CatalogResponseButtonDimensionSelector :
    (CatalogResponseButtonStyles) -> DimensionStylingProperties? {
    /**
     * The field is returned as is, so a null dimension stays null.
     */
    override fun invoke(style: CatalogResponseButtonStyles) = style.dimension
}
