/*
 * Maps a per-state styling block of catalog stacked collection styles to one holding only
 * container properties, by passing the own-container selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.CatalogStackedCollectionStyles
import com.raltetia.network.model.ContainerStylingProperties

internal object CatalogStackedCollectionOwnContainerBlock :
    (BasicStateStylingBlock<CatalogStackedCollectionStyles>) -> BasicStateStylingBlock<ContainerStylingProperties?>? {
    /**
     * The selector reads the same container field that CatalogStackedCollectionContainerBlock
     * uses.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<CatalogStackedCollectionStyles>
    ) = ownStyle.toBasicStateStylingBlock(
        CatalogStackedCollectionOwnContainerSelector
    )
}
