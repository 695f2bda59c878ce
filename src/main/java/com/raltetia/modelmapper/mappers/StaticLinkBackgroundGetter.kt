/*
 * Reads the optional background properties from a StaticLinkStyles value, for
 * StaticLinkBackgroundBlock to use as its selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.StaticLinkStyles

/** Getter for [BackgroundStylingProperties] from [StaticLinkStyles]. */
internal object StaticLinkBackgroundGetter : (StaticLinkStyles) -> BackgroundStylingProperties? {
    /**
     * Yields null when the style has no background set.
     */
    override fun invoke(style: StaticLinkStyles): BackgroundStylingProperties? = style.background
}
