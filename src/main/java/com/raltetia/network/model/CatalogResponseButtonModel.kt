/*
 * Serializable button node: an optional accessibility label, optional conditional styles and a
 * required list of generic children.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Only children lacks a default, so kotlinx.serialization rejects input that omits it.
 */
@Serializable
data class CatalogResponseButtonModel<Children, Predicates>(
    val a11y_label: String? = null,
    val styles: LayoutStyle<CatalogResponseButtonElements, ConditionalStyleTransition<CatalogResponseButtonTransitions, Predicates>>? = null,
    val children: List<Children>,
)
