package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.CatalogResponseButtonStyles

/**
 * Selector extracting border styling properties from button styles.
 */
internal object CatalogResponseButtonBorderSelector :
    (CatalogResponseButtonStyles) -> BorderStylingProperties? {
    /**
     * Returns null when the button style has no border set, so callers must handle absence.
     */
    override fun invoke(style: CatalogResponseButtonStyles) = style.border
}
