package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.DimensionStylingProperties

/**
 * Selector extracting dimension styling properties from button styles.
 */
internal object CloseButtonDimensionSelector :
    (CloseButtonStyles) -> DimensionStylingProperties? {
    /**
     * Returns null when the close button style has no dimension set.
     */
    override fun invoke(style: CloseButtonStyles) = style.dimension
}
