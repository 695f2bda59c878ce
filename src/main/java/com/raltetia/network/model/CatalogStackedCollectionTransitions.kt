/*
 * Wraps optional stacked-collection styles under own; a missing own decodes as null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class CatalogStackedCollectionTransitions(
    val own: CatalogStackedCollectionStyles? = null
)
