/*
 * Calling this object returns a progress-control style's spacing property via the delegated
 * property reference.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ProgressControlStyle
import com.raltetia.network.model.SpacingStylingProperties

internal object ProgressControlSpacingSelector : (ProgressControlStyle) -> SpacingStylingProperties by (ProgressControlStyle::spacing)
