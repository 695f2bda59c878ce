/*
 * Reads the dimension properties of one catalog stacked collection style. The value is returned as
 * is, so a null dimension stays null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CatalogStackedCollectionStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object CatalogStackedCollectionDimensionSelector : (CatalogStackedCollectionStyles) -> DimensionStylingProperties? {
    /**
     * CatalogStackedCollectionDimensionBlock passes this selector to toBasicStateStylingBlock.
     */
    override fun invoke(style: CatalogStackedCollectionStyles): DimensionStylingProperties? = style.dimension
}
