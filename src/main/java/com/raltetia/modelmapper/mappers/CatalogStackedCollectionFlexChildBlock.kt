/*
 * Maps a per-state styling block of catalog stacked collection styles to one holding only
 * flex-child properties, by passing the flex-child selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogStackedCollectionStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object CatalogStackedCollectionFlexChildBlock :
    (BasicStateStylingBlock<CatalogStackedCollectionStyles>) -> BasicStateStylingBlock<FlexChildStylingProperties?>? {
    /**
     * The return type is inferred and must fit the nullable block type declared above.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CatalogStackedCollectionStyles>
    ) = ownStyle.toBasicStateStylingBlock(
        CatalogStackedCollectionFlexChildSelector
    )
}
