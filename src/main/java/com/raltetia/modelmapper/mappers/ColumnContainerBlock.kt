/*
 * Maps a per-state styling block of column styles to one holding only container properties, by
 * passing ColumnContainerSelector to toBasicStateStylingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.ColumnStyle
import com.raltetia.network.model.ContainerStylingProperties

internal object ColumnContainerBlock : (
    BasicStateStylingBlock<ColumnStyle>
) -> BasicStateStylingBlock<ContainerStylingProperties?>? {
    /**
     * The return type is inferred and must fit the nullable block type declared above.
     */
    override fun invoke(
        ownStyle: BasicStateStylingBlock<ColumnStyle>
    ) = ownStyle.toBasicStateStylingBlock(
        ColumnContainerSelector
    )
}
