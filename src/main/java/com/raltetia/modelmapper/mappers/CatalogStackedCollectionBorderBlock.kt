/*
 * Maps a per-state styling block of catalog stacked collection styles to one holding only border
 * properties, by passing the border selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.CatalogStackedCollectionStyles

internal object CatalogStackedCollectionBorderBlock :
    (BasicStateStylingBlock<CatalogStackedCollectionStyles>) -> BasicStateStylingBlock<BorderStylingProperties?>? {
    /**
     * The return type is inferred and must fit the nullable block type declared above.
     */
    override fun invoke(ownStyle: BasicStateStylingBlock<CatalogStackedCollectionStyles>) =
        ownStyle.toBasicStateStylingBlock(CatalogStackedCollectionBorderSelector)
}
