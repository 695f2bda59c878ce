/*
 * Describes a serializable progress control: optional styles with conditional transitions, a
 * progression direction and generic children.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Only styles has a null default and may be omitted; direction and children are required when
 * deserializing.
 */
@Serializable
data class ProgressControlModel<Children, Predicates>(
    val styles: LayoutStyle<ProgressControlElements, ConditionalStyleTransition<ProgressControlTransitions, Predicates>>? = null,
    val direction: ProgressionDirection,
    val children: List<Children>
)
