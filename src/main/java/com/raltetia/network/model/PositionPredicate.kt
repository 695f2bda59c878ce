/*
 * Pairs an OrderableWhenCondition with a raw string value, serialized together as one object.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class PositionPredicate(
    val condition: OrderableWhenCondition,
    val value: String,
)
