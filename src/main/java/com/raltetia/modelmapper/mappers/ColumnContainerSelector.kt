/*
 * Reads the container properties of one column style. The value is returned as is, so null stays
 * null.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ColumnStyle
import com.raltetia.network.model.ContainerStylingProperties

internal object ColumnContainerSelector : (ColumnStyle) -> ContainerStylingProperties? {
    /**
     * ColumnContainerBlock passes this selector to toBasicStateStylingBlock.
     */
    override fun invoke(style: ColumnStyle): ContainerStylingProperties? = style.container
}
