/*
 * Pairs a required node template with optional layout styles whose conditional transitions are
 * keyed by the generic predicate type.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class CatalogStackedCollectionModel<NodeTemplate, Predicates>(
    val styles: LayoutStyle<CatalogStackedCollectionElements, ConditionalStyleTransition<CatalogStackedCollectionTransitions, Predicates>>? = null,
    val template: NodeTemplate
)
