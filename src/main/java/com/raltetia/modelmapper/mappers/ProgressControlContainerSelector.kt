/*
 * A function object returning a progress-control style's container property, with invoke delegated
 * to the property reference.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.ContainerStylingProperties
import com.raltetia.network.model.ProgressControlStyle

internal object ProgressControlContainerSelector : (ProgressControlStyle) -> ContainerStylingProperties by (ProgressControlStyle::container)
