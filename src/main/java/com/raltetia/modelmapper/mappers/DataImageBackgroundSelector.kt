/*
 * Reads the background field of a data image style and returns it as is, null included.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.DataImageStyles

internal object DataImageBackgroundSelector : (DataImageStyles) -> BackgroundStylingProperties? {
    override fun invoke(style: DataImageStyles): BackgroundStylingProperties? = style.background
}
