/*
 * Reads the border properties of one catalog stacked collection style. The value is returned as
 * is, so a null border stays null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.CatalogStackedCollectionStyles

internal object CatalogStackedCollectionBorderSelector : (CatalogStackedCollectionStyles) -> BorderStylingProperties? {
    /**
     * CatalogStackedCollectionBorderBlock passes this selector to toBasicStateStylingBlock.
     */
    override fun invoke(style: CatalogStackedCollectionStyles): BorderStylingProperties? = style.border
}
