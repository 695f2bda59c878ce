/*
 * Reads the nullable container from button styles; CatalogResponseButtonContainerBlockMapper hands
 * this selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.ContainerStylingProperties

/**
 * Selector extracting container styling properties from button styles.
 */
internal object CatalogResponseButtonContainerSelector :
    (CatalogResponseButtonStyles) -> ContainerStylingProperties? {
    /**
     * The field is returned as is, so a null container stays null.
     */
    override fun invoke(style: CatalogResponseButtonStyles) = style.container
}
