package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.FlexChildStylingProperties

/**
 * Selector extracting flex child styling properties from button styles.
 */
internal object CloseButtonFlexChildSelector :
    (CloseButtonStyles) -> FlexChildStylingProperties? {
    /**
     * Returns null when the close button style has no flex child set.
     */
    override fun invoke(style: CloseButtonStyles) = style.flexChild
}
