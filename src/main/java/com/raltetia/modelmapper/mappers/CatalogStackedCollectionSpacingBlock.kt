/*
 * Maps a per-state styling block of catalog stacked collection styles to one holding only spacing
 * properties, by passing the spacing selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogStackedCollectionStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object CatalogStackedCollectionSpacingBlock :
    (BasicStateStylingBlock<CatalogStackedCollectionStyles>) -> BasicStateStylingBlock<SpacingStylingProperties?>? {
    /**
     * The return type is inferred and must fit the nullable block type declared above.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CatalogStackedCollectionStyles>
    ) = ownStyle.toBasicStateStylingBlock(
        CatalogStackedCollectionSpacingSelector
    )
}
