/*
 * Reads the optional dimension properties from a StaticLinkStyles value, for
 * StaticLinkDimensionBlock to use as its selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.StaticLinkStyles

/** Getter for [DimensionStylingProperties] from [StaticLinkStyles]. */
internal object StaticLinkDimensionGetter : (StaticLinkStyles) -> DimensionStylingProperties? {
    /**
     * Yields null when the style has no dimension set.
     */
    override fun invoke(style: StaticLinkStyles): DimensionStylingProperties? = style.dimension
}
