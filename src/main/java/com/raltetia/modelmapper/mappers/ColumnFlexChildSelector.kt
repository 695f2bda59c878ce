/*
 * Reads the flexChild properties of one column style. The value is returned as is, so null stays
 * null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ColumnStyle
import com.raltetia.network.model.FlexChildStylingProperties

internal object ColumnFlexChildSelector : (ColumnStyle) -> FlexChildStylingProperties? {
    /**
     * ColumnFlexChildBlock passes this selector to toBasicStateStylingBlock.
     */
    override fun invoke(style: ColumnStyle): FlexChildStylingProperties? = style.flexChild
}
