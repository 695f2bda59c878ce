/*
 * Pairs a condition with a string value; both fields have no default, so decoding requires them.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class BreakpointPredicate(
    val condition: OrderableWhenCondition,
    val value: String
)
