/*
 * Maps a per-state styling block of column styles to one holding only spacing properties, by
 * passing ColumnSpacingSelector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ColumnStyle
import com.raltetia.network.model.SpacingStylingProperties

internal object ColumnSpacingBlock : (
    BasicStateStylingBlock<ColumnStyle>
) -> BasicStateStylingBlock<SpacingStylingProperties?>? {
    /**
     * The return type is inferred and must fit the nullable block type declared above.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<ColumnStyle>
    ) = ownStyle.toBasicStateStylingBlock(
        ColumnSpacingSelector
    )
}
