package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.CloseButtonStyles

/**
 * Selector extracting background styling properties from button styles.
 */
internal object CloseButtonBackgroundSelector :
    (CloseButtonStyles) -> BackgroundStylingProperties? {
    /**
     * Returns null when the close button style has no background set.
     */
    override fun invoke(style: CloseButtonStyles) = style.background
}
