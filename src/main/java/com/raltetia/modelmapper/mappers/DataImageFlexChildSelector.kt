/*
 * Reads the flex child field of a data image style and returns it as is, null included.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataImageStyles
import com.raltetia.network.model.FlexChildStylingProperties

internal object DataImageFlexChildSelector : (DataImageStyles) -> FlexChildStylingProperties? {
    override fun invoke(style: DataImageStyles): FlexChildStylingProperties? = style.flexChild
}
