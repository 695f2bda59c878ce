/*
 * Reads the spacing properties of one column style. The value is returned as is, so null stays
 * null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ColumnStyle
import com.raltetia.network.model.SpacingStylingProperties

internal object ColumnSpacingSelector : (ColumnStyle) -> SpacingStylingProperties? {
    /**
     * ColumnSpacingBlock passes this selector to toBasicStateStylingBlock.
     */
    override fun invoke(style: ColumnStyle): SpacingStylingProperties? = style.spacing
}
