/*
 * Reads the dimension field of a data image style and returns it as is, null included.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataImageStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object DataImageDimensionSelector : (DataImageStyles) -> DimensionStylingProperties? {
    override fun invoke(style: DataImageStyles): DimensionStylingProperties? = style.dimension
}
