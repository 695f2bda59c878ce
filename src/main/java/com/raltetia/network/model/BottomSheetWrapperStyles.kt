/*
 * Optional container and background styles for a sheet's wrapper, each null when missing from the
 * data.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class BottomSheetWrapperStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null,
)
