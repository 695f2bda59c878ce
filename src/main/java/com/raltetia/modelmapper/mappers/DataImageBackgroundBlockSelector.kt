/*
 * Turns a per-state styling block of data image styles into one carrying only background
 * properties, by passing DataImageBackgroundSelector to the generic block conversion.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.DataImageStyles

internal object DataImageBackgroundBlockSelector :
    (BasicStateStylingBlock<DataImageStyles>) -> BasicStateStylingBlock<BackgroundStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<DataImageStyles>): BasicStateStylingBlock<BackgroundStylingProperties> =
        ownStyle.toBasicStateStylingBlock(DataImageBackgroundSelector)
}
