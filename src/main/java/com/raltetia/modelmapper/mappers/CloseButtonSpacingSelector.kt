package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.SpacingStylingProperties

/**
 * Selector extracting spacing styling properties from button styles.
 */
internal object CloseButtonSpacingSelector :
    (CloseButtonStyles) -> SpacingStylingProperties? {
    /**
     * Returns null when the close button style has no spacing set.
     */
    override fun invoke(style: CloseButtonStyles) = style.spacing
}
