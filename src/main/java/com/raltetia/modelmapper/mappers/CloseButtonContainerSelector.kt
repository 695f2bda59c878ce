package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.ContainerStylingProperties

/**
 * Selector extracting container styling properties from button styles.
 */
internal object CloseButtonContainerSelector :
    (CloseButtonStyles) -> ContainerStylingProperties? {
    /**
     * Returns null when the close button style has no container set.
     */
    override fun invoke(style: CloseButtonStyles) = style.container
}
