/*
 * Serializable record pairing a domain state key and orderable condition with an integer value.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class LayoutSchemaDomainStatePredicate(
    val key: DomainStateKey,
    val condition: OrderableWhenCondition,
    val value: Int,
)
