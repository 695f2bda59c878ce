/*
 * Reads the optional border properties from a StaticLinkStyles value, for StaticLinkBorderBlock to
 * use as its selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.StaticLinkStyles

/** Getter for [BorderStylingProperties] from [StaticLinkStyles]. */
internal object StaticLinkBorderGetter : (StaticLinkStyles) -> BorderStylingProperties? {
    /**
     * Yields null when the style has no border set.
     */
    override fun invoke(style: StaticLinkStyles): BorderStylingProperties? = style.border
}
