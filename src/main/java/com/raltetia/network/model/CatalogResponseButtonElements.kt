/*
 * Catalog button elements; own is required with no default, though an empty list decodes.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class CatalogResponseButtonElements(
    val own: List<BasicStateStylingBlock<CatalogResponseButtonStyles>>
)
