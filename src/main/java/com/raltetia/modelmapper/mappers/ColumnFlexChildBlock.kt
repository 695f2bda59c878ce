/*
 * Maps a per-state styling block of column styles to one holding only flex-child properties, by
 * passing ColumnFlexChildSelector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ColumnStyle
import com.raltetia.network.model.FlexChildStylingProperties

internal object ColumnFlexChildBlock :
    (BasicStateStylingBlock<ColumnStyle>) -> BasicStateStylingBlock<FlexChildStylingProperties?>? {
    /**
     * The return type is inferred and must fit the nullable block type declared above.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<ColumnStyle>
    ) = ownStyle.toBasicStateStylingBlock(
        ColumnFlexChildSelector
    )
}
