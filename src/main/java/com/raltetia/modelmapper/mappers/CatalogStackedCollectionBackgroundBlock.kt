/*
 * Maps a per-state styling block of catalog stacked collection styles to one holding only
 * background properties, by passing the background selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogStackedCollectionStyles

internal object CatalogStackedCollectionBackgroundBlock :
    (BasicStateStylingBlock<CatalogStackedCollectionStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties?>? {
    /**
     * The return type is inferred and must fit the nullable block type declared above.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CatalogStackedCollectionStyles>,
    ) = ownStyle.toBasicStateStylingBlock(CatalogStackedCollectionBackgroundSelector)
}
