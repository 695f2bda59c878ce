/*
 * Reads the spacing properties of one catalog stacked collection style. The value is returned as
 * is, so a null spacing stays null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CatalogStackedCollectionStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object CatalogStackedCollectionSpacingSelector : (CatalogStackedCollectionStyles) -> SpacingStylingProperties? {
    /**
     * CatalogStackedCollectionSpacingBlock passes this selector to toBasicStateStylingBlock.
     */
    override fun invoke(style: CatalogStackedCollectionStyles): SpacingStylingProperties? = style.spacing
}
