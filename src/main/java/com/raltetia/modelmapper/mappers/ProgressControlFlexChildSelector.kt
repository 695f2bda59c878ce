/*
 * Returns a progress-control style's flexChild property, because invoke is delegated to that
 * property reference.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.FlexChildStylingProperties
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlFlexChildSelector : (ProgressControlStyle) -> FlexChildStylingProperties by (ProgressControlStyle::flexChild)
