/*
 * Carries optional alignment, shadow, overflow and blur styling for a z-stack container.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Absent keys decode as null.
 */
@Serializable
data class ZStackContainerStylingProperties(
    val justifyContent: FlexJustification? = null,
    val alignItems: FlexAlignment? = null,
    val shadow: Shadow? = null,
    val overflow: Overflow? = null,
    val blur: Float? = null
)
