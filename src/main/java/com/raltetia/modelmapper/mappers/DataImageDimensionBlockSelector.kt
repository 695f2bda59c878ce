/*
 * Turns a per-state styling block of data image styles into one carrying only dimension
 * properties, using DataImageDimensionSelector as the extractor for the block conversion.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataImageStyles
import com.raltetia.network.model.DimensionStylingProperties

internal object DataImageDimensionBlockSelector :
    (BasicStateStylingBlock<DataImageStyles>) -> BasicStateStylingBlock<DimensionStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<DataImageStyles>): BasicStateStylingBlock<DimensionStylingProperties> =
        ownStyle.toBasicStateStylingBlock(DataImageDimensionSelector)
}
