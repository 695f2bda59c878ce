/*
 * Serializable record pairing an equality condition with the boolean value it compares against.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DarkModePredicate(
    val condition: EqualityWhenCondition,
    val value: Boolean,
)
