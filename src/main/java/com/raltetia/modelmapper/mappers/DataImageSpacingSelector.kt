/*
 * Reads the spacing field of a data image style and returns it unchanged, null included.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataImageStyles
import com.raltetia.network.model.SpacingStylingProperties

internal object DataImageSpacingSelector : (DataImageStyles) -> SpacingStylingProperties? {
    override fun invoke(style: DataImageStyles): SpacingStylingProperties? = style.spacing
}
