package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.StaticLinkStyles

/** Getter for [ContainerStylingProperties] from [StaticLinkStyles], used for the link's own modifiers. */
internal object StaticLinkOwnContainerGetter :
    (StaticLinkStyles) -> ContainerStylingProperties? {
    /**
     * Reads the style's own container field and gives null when it is unset.
     */
    override fun invoke(style: StaticLinkStyles): ContainerStylingProperties? = style.container
}
