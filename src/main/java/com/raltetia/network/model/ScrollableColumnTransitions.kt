/*
 * Wraps a scrollable column's own style; when the own key is missing, it decodes as null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ScrollableColumnTransitions(
    val own: ScrollableColumnStyle? = null,
)
