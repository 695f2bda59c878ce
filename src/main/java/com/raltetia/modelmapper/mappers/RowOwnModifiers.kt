/*
 * Maps a row's state block to container styling by running RowOwnModifiersContainer on the default
 * style and, when present, on the pressed style.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.RowStyle

internal object RowOwnModifiers : (BasicStateStylingBlock<RowStyle>) -> BasicStateStylingBlock<ContainerStylingProperties> {
    override fun invoke(ownStyle: BasicStateStylingBlock<RowStyle>) =
        ownStyle.toBasicStateStylingBlock(RowOwnModifiersContainer)
}
