/*
 * Calling this object reads the dimension property of a progress-control style through a delegated
 * property reference.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DimensionStylingProperties
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlDimensionSelector : (ProgressControlStyle) -> DimensionStylingProperties by (ProgressControlStyle::dimension)
