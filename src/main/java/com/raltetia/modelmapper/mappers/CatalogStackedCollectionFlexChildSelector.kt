/*
 * Reads the flexChild properties of one catalog stacked collection style. The value is returned as
 * is, so a null flexChild stays null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CatalogStackedCollectionStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object CatalogStackedCollectionFlexChildSelector : (CatalogStackedCollectionStyles) -> FlexChildStylingProperties? {
    /**
     * CatalogStackedCollectionFlexChildBlock passes this selector to toBasicStateStylingBlock.
     */
    override fun invoke(style: CatalogStackedCollectionStyles): FlexChildStylingProperties? = style.flexChild
}
