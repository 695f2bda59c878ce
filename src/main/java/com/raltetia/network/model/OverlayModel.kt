/*
 * Serializable overlay definition with a backdrop-close flag, child items, and optional layout
 * styles whose transitions depend on Predicates; styles may be omitted and default to null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class OverlayModel<out Children, out Predicates>(
    val allowBackdropToClose: Boolean,
    val styles: LayoutStyle<OverlayElements, ConditionalStyleTransition<OverlayTransitions, Predicates>>? = null,
    val children: List<Children>
)
