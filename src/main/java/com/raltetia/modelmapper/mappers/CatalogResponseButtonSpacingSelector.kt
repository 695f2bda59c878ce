package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CatalogResponseButtonStyles
import com.raltetia.network.model.SpacingStylingProperties

/**
 * Selector extracting spacing styling properties from button styles.
 */
internal object CatalogResponseButtonSpacingSelector :
    (CatalogResponseButtonStyles) -> SpacingStylingProperties? {
    /**
     * Returns null when the button style has no spacing set, which is why the return type is
     * nullable.
     */
    override fun invoke(style: CatalogResponseButtonStyles) = style.spacing
}
