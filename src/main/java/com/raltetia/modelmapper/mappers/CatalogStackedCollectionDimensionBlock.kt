/*
 * Maps a per-state styling block of catalog stacked collection styles to one holding only
 * dimension properties, by passing the dimension selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogStackedCollectionStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object CatalogStackedCollectionDimensionBlock :
    (BasicStateStylingBlock<CatalogStackedCollectionStyles>) -> BasicStateStylingBlock<DimensionStylingProperties?>? {
    /**
     * The return type is inferred and must fit the nullable block type declared above.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CatalogStackedCollectionStyles>
    ) = ownStyle.toBasicStateStylingBlock(
        CatalogStackedCollectionDimensionSelector
    )
}
