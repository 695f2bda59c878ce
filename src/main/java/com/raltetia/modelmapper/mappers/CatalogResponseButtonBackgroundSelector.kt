/*
 * Reads the nullable background from button styles; CatalogResponseButtonBackgroundBlockMapper
 * hands this selector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.CatalogResponseButtonStyles

/**
 * Selector extracting background styling properties from button styles.
 */
internal object CatalogResponseButtonBackgroundSelector :
    (CatalogResponseButtonStyles) -> BackgroundStylingProperties? {
    /**
     * The field is returned as is, so a null background stays null.
     */
    override fun invoke(style: CatalogResponseButtonStyles) = style.background
}
