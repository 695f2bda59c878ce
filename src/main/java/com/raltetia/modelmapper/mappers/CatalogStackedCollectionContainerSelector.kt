/*
 * Reads the container properties of one catalog stacked collection style. It returns the same
 * field as CatalogStackedCollectionOwnContainerSelector, so both give equal results.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CatalogStackedCollectionStyles
import com.raltetia.network.model.ContainerStylingProperties

internal object CatalogStackedCollectionContainerSelector : (CatalogStackedCollectionStyles) -> ContainerStylingProperties? {
    /**
     * A null container is returned unchanged.
     */
    override fun invoke(style: CatalogStackedCollectionStyles): ContainerStylingProperties? = style.container
}
