/*
 * Wraps one serializable child value; `out` makes the wrapper covariant in Child.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class AccessibilityGroupedModel<out Child>(
    val child: Child,
)
