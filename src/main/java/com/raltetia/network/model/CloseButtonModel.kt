/*
 * Describes a close button, generic over child and predicate types, with required children and
 * optional styles and dismissal method.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class CloseButtonModel<Children, Predicates>(
    val styles: LayoutStyle<CloseButtonElements, ConditionalStyleTransition<CloseButtonTransitions, Predicates>>? = null,
    val children: List<Children>,
    val dismissalMethod: String? = null
)
