/*
 * Serializable column node with a list of children and optional styles whose conditional
 * transitions are typed by Predicates.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Styles default to null when missing from the input, but children has no default, so decoding
 * fails without it.
 */
@Serializable
public data class ColumnModel<out Children, out Predicates>(
    public val styles: LayoutStyle<ColumnElements, ConditionalStyleTransition<ColumnTransitions, Predicates>>? = null,
    public val children: List<Children>
)
