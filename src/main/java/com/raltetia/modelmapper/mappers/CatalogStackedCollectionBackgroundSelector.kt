/*
 * Reads the background properties of one catalog stacked collection style. The value is returned
 * as is, so a null background stays null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.CatalogStackedCollectionStyles

internal object CatalogStackedCollectionBackgroundSelector : (CatalogStackedCollectionStyles) -> BackgroundStylingProperties? {
    /**
     * CatalogStackedCollectionBackgroundBlock passes this selector to toBasicStateStylingBlock.
     */
    override fun invoke(style: CatalogStackedCollectionStyles): BackgroundStylingProperties? = style.background
}
