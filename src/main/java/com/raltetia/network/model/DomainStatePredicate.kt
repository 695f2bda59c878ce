package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Compares domain state with specific values
 */
@Serializable
data class DomainStatePredicate<DomainStateKey>(
    val key: DomainStateKey,
    val condition: OrderableWhenCondition,
    val value: Int
)
