/*
 * Wraps optional `own` styles for serialization; the field decodes to null when absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class CatalogResponseButtonTransitions(
    val own: CatalogResponseButtonStyles? = null,
)
