/*
 * Reads the border field of a data image style and returns it unchanged, null included.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.DataImageStyles

internal object DataImageBorderSelector : (DataImageStyles) -> BorderStylingProperties? {
    override fun invoke(style: DataImageStyles): BorderStylingProperties? = style.border
}
