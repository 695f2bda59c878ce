/*
 * Reads the optional spacing properties from a StaticLinkStyles value, for StaticLinkSpacingBlock
 * to use as its selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.SpacingStylingProperties
import com.raltetia.network.model.StaticLinkStyles

/** Getter for [SpacingStylingProperties] from [StaticLinkStyles]. */
internal object StaticLinkSpacingGetter : (StaticLinkStyles) -> SpacingStylingProperties? {
    /**
     * Yields null when the style has no spacing set.
     */
    override fun invoke(style: StaticLinkStyles): SpacingStylingProperties? = style.spacing
}
